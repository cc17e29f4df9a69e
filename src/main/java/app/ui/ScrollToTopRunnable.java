/*
 * Runnable that scrolls the ScrollView to x 0 and y equal to its getTop, the view's top offset
 * inside its parent.
 */
package app.ui;

import android.widget.ScrollView;

final class ScrollToTopRunnable implements Runnable {
	private TicketOptionDialog owner;
	private ScrollView scrollView;

	ScrollToTopRunnable(TicketOptionDialog ticketOptionDialog, ScrollView scrollView) {
		this.owner = ticketOptionDialog;
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, scrollView.getTop());
	}
}
