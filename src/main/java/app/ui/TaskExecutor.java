/*
 * Declares only the nested Callback type; the outer interface has no methods of its own.
 */
package app.ui;

/**
 * Runs queued tasks; the callback hears when each one ends.
 */
interface TaskExecutor {
    interface Callback {
        void onFinished();
    }
}
