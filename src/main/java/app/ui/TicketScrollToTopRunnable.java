/*
 * Runnable that calls scrollTo on the given ScrollView, always with a horizontal offset of 0; the
 * dialog it is built with is only stored.
 */
package app.ui;

import android.widget.ScrollView;

final class TicketScrollToTopRunnable implements Runnable {
    private TicketOptionDialog owner;
    private ScrollView scrollView;

    TicketScrollToTopRunnable(TicketOptionDialog dialog, ScrollView view) {
        owner = dialog;
        scrollView = view;
    }

    @Override
    public final void run() {
        // Jumps without animation to a y equal to the scroll view's getTop().
        scrollView.scrollTo(0, scrollView.getTop());
    }
}
