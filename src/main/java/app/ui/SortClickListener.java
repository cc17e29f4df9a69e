package app.ui;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
	private FormFieldHolder fragment;

	SortClickListener(FormFieldHolder fragment) {
		this.fragment = fragment;
	}

	/**
	 * Passes the stored holder to its static sort picker.
	 */
	@Override
	public final void onClick(final View view) {
		FormFieldHolder.showSortPicker(this.fragment);
	}
}
