/*
 * Opens ImportHelpFragment when the help text in BookingImportFragment is tapped. The tag lookup
 * keeps a repeat tap from adding a second help fragment while one is attached.
 */
package app.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	
	private BookingImportFragment fragment;

	HelpClickListener(BookingImportFragment bookingImportFragment) {
		this.fragment = bookingImportFragment;
	}

	@Override
	public void onClick(View v) {
        ImportHelpFragment d = new ImportHelpFragment();
        FragmentManager fm = fragment.getFragmentManager();
        if (fm.findFragmentByTag("bookingImportHelpFragment") == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(d, "bookingImportHelpFragment");
            ft.commit();
        }
	}
}
