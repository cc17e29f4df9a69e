/*
 * Dialog button handler whose only effect is dismissing the dialog it was clicked in, whichever
 * button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import be.fennetia.mytraincompanion.bookings.BookingsActivity;

/**
 * Closes the booking-not-found dialog.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
	public OkClickListener(BookingsActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
