package app.ui;

import android.view.View;

final class PassengerClickListener implements View.OnClickListener {
	private FormFieldHolder fragment;

	PassengerClickListener(FormFieldHolder fragment) {
		this.fragment = fragment;
	}

	/**
	 * Passes the stored holder to its static passenger picker.
	 */
	@Override
	public final void onClick(final View view) {
		FormFieldHolder.showPassengerPicker(this.fragment);
	}
}
