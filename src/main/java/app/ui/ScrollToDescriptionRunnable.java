/*
 * Deferred vertical scroll to descriptionLabel in a TicketOptionDialog. The y value is the label's
 * top within its own parent, so it lines up only when that parent is the scroll content.
 */
package app.ui;

import android.widget.ScrollView;

import be.fennetia.mytraincompanion.R;

final class ScrollToDescriptionRunnable implements Runnable {
    private TicketOptionDialog owner;
    private ScrollView scrollView;

    ScrollToDescriptionRunnable(TicketOptionDialog dialog, ScrollView view) {
        owner = dialog;
        scrollView = view;
    }

    @Override
    public final void run() {
        // Needs the dialog's view to exist and hold descriptionLabel, else this throws
        // NullPointerException.
        scrollView.smoothScrollTo(0, owner.getView().findViewById(R.id.descriptionLabel).getTop());
    }
}
