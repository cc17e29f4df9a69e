package app.ui;

import android.view.View;

final class PassengerClickListener implements View.OnClickListener {
	private ContactFormFragment fragment;

	PassengerClickListener(ContactFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the holder's dialog of stored bookings.
	 */
	@Override
	public final void onClick(final View view) {
		this.fragment.showBookingsDialog();
	}
}
