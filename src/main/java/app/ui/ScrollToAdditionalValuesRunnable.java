/*
 * Deferred scroll for TicketOptionDialog. It holds the dialog and its ScrollView so the scroll can
 * run after layout, when getTop gives a real offset instead of 0.
 */
package app.ui;

import android.widget.ScrollView;

import be.fennetia.mytraincompanion.R;

final class ScrollToAdditionalValuesRunnable implements Runnable {
    private TicketOptionDialog owner;
    private ScrollView scrollView;

    ScrollToAdditionalValuesRunnable(TicketOptionDialog dialog, ScrollView view) {
        owner = dialog;
        scrollView = view;
    }

    @Override
    public final void run() {
        // Scrolls to the top of additionalValues; the dialog's view must exist or this throws
        // NullPointerException.
        scrollView.smoothScrollTo(0, owner.getView().findViewById(R.id.additionalValues).getTop());
    }
}
