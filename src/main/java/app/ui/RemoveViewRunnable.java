/*
 * Runnable that removes the activity's background view from its container, both found through the
 * progress view's activity; it changes views, so it must run on the UI thread.
 */
package app.ui;

import be.fennetia.mytraincompanion.RedirectActivity;

public final class RemoveViewRunnable implements Runnable {
	
	private RedirectActivity.ProgressSurfaceView view;
	
	public RemoveViewRunnable(RedirectActivity.ProgressSurfaceView v) {
		this.view = v;
	}
	
	@Override
	public final void run() {
		RedirectActivity.getContainer(view.activity).removeView(RedirectActivity.getBackgroundView(view.activity));
	}
	
}
