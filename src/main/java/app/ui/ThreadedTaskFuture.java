/*
 * FutureTask that, when the work ends, passes the outcome to ThreadedTask.postResultIfNotInvoked:
 * the result on success, or null on cancellation.
 */
package app.ui;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class ThreadedTaskFuture extends FutureTask {
	
	private ThreadedTask task;
	
	ThreadedTaskFuture(ThreadedTask task, TaskCallable callable) {
		super(callable);
		this.task = task;
	}

	@Override
	protected final void done() {
		try {
			ThreadedTask.postResultIfNotInvoked(task, get());
		} catch (InterruptedException e) {
			Log.w("AsyncTask", e);
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			ThreadedTask.postResultIfNotInvoked(task, null);
		}
	}
	
}
