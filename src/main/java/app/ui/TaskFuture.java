/*
 * Wraps a Runnable in a FutureTask whose get returns the given result once the run ends;
 * subclasses must supply the Dependent through getTask.
 */
package app.ui;

import java.util.concurrent.FutureTask;

/**
 * A future that knows the task it runs for.
 */
abstract class TaskFuture<V> extends FutureTask<V> {

    TaskFuture(Runnable runnable, V result) {
        super(runnable, result);
    }

    public abstract Dependent getTask();
}
