/*
 * Forwards a click on a fare to the owning fragment's listener, passing the fare bound at
 * construction; the click does nothing while that listener is null.
 */
package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.bookings.model.PtpFare;

/**
 * Listener for clicks on a fare.
 */
final class FareClickListener implements View.OnClickListener {

    private PtpFragment owner;
    private PtpFare fare;

    FareClickListener(PtpFragment owner, PtpFare fare) {
        this.owner = owner;
        this.fare = fare;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onFareSelected(fare);
        }
    }

}
