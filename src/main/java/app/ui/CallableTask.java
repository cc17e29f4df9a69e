package app.ui;

import java.util.concurrent.Callable;

/**
 * A {@link BaseTask} that returns a result when called.
 */
public abstract class CallableTask<V> extends BaseTask implements Callable<V> {
}
