/*
 * Click handler on the form's bookings button; it only calls back into the ContactFormFragment it
 * was built with.
 */
package app.ui;

import android.view.View;

final class BookingsDialogClickListener implements View.OnClickListener {
	private ContactFormFragment fragment;

	BookingsDialogClickListener(ContactFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the form's dialog of stored bookings.
	 */
	@Override
	public final void onClick(final View view) {
		this.fragment.showBookingsDialog();
	}
}
