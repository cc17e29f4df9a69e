/*
 * Contract for file-based event recording, generic in the event type T.
 */
package app.ui;

/**
 * Records events to files, rolls the files over and sends them.
 */
public interface EventRecorder<T> {
    void sendEvents();

    void deleteAllEvents();

    void cancelTimeBasedFileRollOver();

    boolean rollFileOver();

    FileSender getFilesSender();
}
