/*
 * The dialog lists ContactCategory.values() in order, so the tapped position picks the same
 * constant. The field then shows the constant's label, while selectedCategory keeps the constant
 * so it can be saved.
 */
package app.ui;

import android.content.DialogInterface;

/** Sets the category picked in the category dialog on the form. */
final class CategorySelectedListener implements DialogInterface.OnClickListener {
	private ContactFormFragment fragment;

	CategorySelectedListener(ContactFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.selectedCategory = ContactCategory.values()[which];
		fragment.categoryField.setText(fragment.selectedCategory.label);
	}
}
