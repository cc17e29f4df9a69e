/*
 * Reports a send result broadcast to the user through the owning form fragment. A result of
 * RESULT_OK shows a success toast and clears the four form fields. Any other result shows a
 * failure toast. In both cases it then closes the send progress dialog if it is open.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Handles notifications from the {@link ContactService}.
 */
public final class ContactResultReceiver extends BroadcastReceiver {
	/** Wrapped fragment. */
	private ContactFormFragment fragment;

	/**
	 * Constructs a new {@link ContactResultReceiver}
	 * @param fragment the {@link ContactFormFragment}
	 */
	ContactResultReceiver(ContactFormFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// A broadcast with no extras shows no toast, but the progress dialog is still closed
		// below.
		if (extras != null) {
			if (extras.getInt("result") == Activity.RESULT_OK) {
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
				fragment.replyToField.setText("");
				fragment.messageField.setText("");
				fragment.bookingIdField.setText("");
				fragment.categoryField.setText("");
			} else {
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.message_sending_failed), Toast.LENGTH_LONG).show();
			}
		}
		if (fragment.sendProgress != null && fragment.sendProgress.isShowing()) {
			fragment.sendProgress.dismiss();
			// The flag is reset only when this receiver actually closed a visible dialog.
			fragment.progressShown = false;
		}
	}

}
