/*
 * Implements EventRecorder with empty methods, so recorded events are dropped; rollFileOver
 * reports false and getFilesSender returns null, which callers must handle.
 */
package app.ui;

public class NoOpFileSink<T> implements EventRecorder<T> {
    public NoOpFileSink() {
    }

    @Override
    public void sendEvents() {
    }


    @Override
    public void deleteAllEvents() {
    }


    public void recordEvent(T event) {
    }


    @Override
    public void cancelTimeBasedFileRollOver() {
    }


    public void scheduleTimeBasedRollOverIfNeeded() {
    }


    @Override
    public boolean rollFileOver() {
        return false;
    }


    @Override
    public FileSender getFilesSender() {
        return null;
    }
}
