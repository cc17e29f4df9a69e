/*
 * Adapts a plain Runnable to PriorityRunnable by running it from onRun; NamedThreadFactory wraps
 * every task it threads this way.
 */
package app.ui;

final class ThreadTask extends PriorityRunnable {
	private NamedThreadFactory factory;
	private Runnable runnable;


	ThreadTask(final NamedThreadFactory namedThreadFactory, final Runnable r) {
		factory = namedThreadFactory;
		runnable = r;
	}

	@Override
	public final void onRun() {
		runnable.run();
	}
}
