/*
 * When run, smoothly scrolls the given ScrollView to the stored vertical offset and keeps the
 * horizontal position at 0.
 */
package app.ui;

import android.widget.ScrollView;

final class ScrollToOffsetRunnable implements Runnable {
    private TicketOptionDialog owner;
    private ScrollView scrollView;
    private int offset;

    ScrollToOffsetRunnable(TicketOptionDialog dialog, ScrollView view, int y) {
        owner = dialog;
        scrollView = view;
        offset = y;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollTo(0, offset);
    }
}
