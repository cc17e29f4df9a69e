/*
 * Click handler, set on both the help button and the category field, that only calls back into its
 * ContactFormFragment.
 */
package app.ui;

import android.view.View;

final class CategoryDialogClickListener implements View.OnClickListener {
	private ContactFormFragment fragment;

	CategoryDialogClickListener(ContactFormFragment fragment) {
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
