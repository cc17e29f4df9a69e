/*
 * Information dialog with a title, text and an OK button. The OK button's null listener lets the
 * dialog close itself on tap with no further action.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import be.fennetia.mytraincompanion.R;

/**
 * Tells where the booking id and last name of a booking are found.
 */
public final class ImportHelpFragment extends DialogFragment {
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.import_help_title)
				.setMessage(R.string.import_help_text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
