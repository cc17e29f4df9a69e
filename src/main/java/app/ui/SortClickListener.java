package app.ui;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
	private ContactFormFragment fragment;

	SortClickListener(ContactFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the holder's dialog of contact categories.
	 */
	@Override
	public final void onClick(final View view) {
		this.fragment.showCategoryDialog();
	}
}
