/*
 * Base for tasks that drop their thread to background priority and then run the subclass code in
 * onRun.
 */
package app.ui;

import android.os.Process;

public abstract class PriorityRunnable implements Runnable {
	public abstract void onRun();

	/**
	 * Prevent overriding of Runnable.run.
	 */
	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		this.onRun();
	}
}
