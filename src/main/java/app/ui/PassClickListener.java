/*
 * Click handler that reports the pass attached to the clicked view to the detail fragment's
 * listener.
 */
package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.bookings.model.Pass;

final class PassClickListener implements View.OnClickListener {
    private BookingDetailFragment owner;

    PassClickListener(BookingDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's tag must hold a Pass; any other non-null tag makes the cast throw.
        Pass pass = (Pass) view.getTag();
        // The listener is absent while the fragment is not attached to a host, and the click is
        // then ignored.
        if (owner.listener != null) {
            owner.listener.onPassOpened(pass);
        }
    }
}
