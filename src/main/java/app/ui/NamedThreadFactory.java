/*
 * Creates threads through the default factory, wraps each task in a ThreadTask and names each
 * thread prefix plus the counter's next value. For example, prefix "io-" with counter 3 gives
 * "io-3".
 */
package app.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
	private String prefix;
	private AtomicLong counter;


	public NamedThreadFactory(final String prefix, final AtomicLong counter) {
		this.prefix = prefix;
		// The AtomicLong is passed in, so several factories can share one numbering.
		this.counter = counter;
	}

	@Override
	public final Thread newThread(final Runnable r) {
        final Thread t = Executors.defaultThreadFactory().newThread(new ThreadTask(this, r));
		t.setName(prefix + counter.getAndIncrement());
		return t;
	}
}
