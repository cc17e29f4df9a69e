/*
 * Background body of a ThreadedTask: marks it invoked, lowers its thread's priority, runs
 * doInBackground and returns what postResult gives for that result.
 */
package app.ui;

import android.os.Process;

final class TaskCallable extends ThreadedTask.TaskCallableBase {
	
	private ThreadedTask task;
	
	TaskCallable(ThreadedTask task) {
		super();
		this.task = task;
	}
	
	@Override
	public final Object call() {
		this.task.taskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return ThreadedTask.postResult(this.task, this.task.doInBackground());
	}
}
