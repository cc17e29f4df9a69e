/*
 * Dialog click handler. which is the tapped item's position, and the labels were built in the
 * order of fragment.bookings, so which indexes that list directly.
 */
package app.ui;

import android.content.DialogInterface;

/** Puts the id of the booking picked in the bookings dialog into the booking id field. */
final class BookingSelectedListener implements DialogInterface.OnClickListener {
	private ContactFormFragment fragment;

	BookingSelectedListener(ContactFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.bookingIdField.setText(fragment.bookings.get(which).getEuronetId());
	}
}
