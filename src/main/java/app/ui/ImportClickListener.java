/*
 * Sends import button clicks to BookingImportFragment.submitBooking, the same path the keyboard
 * done action takes.
 */
package app.ui;

import android.view.View;

final class ImportClickListener implements View.OnClickListener {
	
	private BookingImportFragment fragment;

	ImportClickListener(BookingImportFragment bookingImportFragment) {
		this.fragment = bookingImportFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitBooking();
	}
}
