/*
 * Wraps a task so that the executor's callback is told it has ended, whether the task returned
 * normally or threw.
 */
package app.ui;

final class CompletingRunnable implements Runnable {
    private Runnable task;
    private TaskExecutor.Callback callback;

    CompletingRunnable(TaskExecutor.Callback cb, Runnable toRun) {
        this.callback = cb;
        this.task = toRun;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            // Runs in finally, so onFinished fires even when task.run throws; the exception still
            // propagates after the callback.
            callback.onFinished();
        }
    }
}
