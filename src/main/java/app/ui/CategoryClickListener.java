package app.ui;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
	private FormFieldHolder fragment;

	CategoryClickListener(FormFieldHolder fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		this.fragment.showCategoryDialog();
	}
}
