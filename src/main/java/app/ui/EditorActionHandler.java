package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Lets the keyboard's done key on the booker name field take the same path as tapping import.
 */
final class EditorActionHandler implements TextView.OnEditorActionListener {
	
	private BookingImportFragment fragment;

	EditorActionHandler(BookingImportFragment bookingImportFragment) {
		this.fragment = bookingImportFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // If the action is the keyboard's "done" action
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Perform action on key press
            fragment.importButton.performClick();
        }
        // Returning false lets the default done handling, which hides the keyboard, still run.
        return false;
	}

}
