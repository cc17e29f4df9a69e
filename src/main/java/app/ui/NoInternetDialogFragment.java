/*
 * Shows a one-button alert whose title and message come from string ids stored in the arguments.
 * newInstance fills in the connection-needed texts, and a fragment without arguments falls back to
 * the no-internet texts.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import be.fennetia.mytraincompanion.R;

public final class NoInternetDialogFragment extends DialogFragment {
	public static NoInternetDialogFragment newInstance() {
		final NoInternetDialogFragment f = new NoInternetDialogFragment();
		final Bundle args = new Bundle();
		args.putInt("param_title_id", R.string.connection_needed_title);
		args.putInt("param_message_id", R.string.connection_needed_message);
		f.setArguments(args);
		return f;
	}

	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// getInt returns 0 for a missing key, so the arguments must carry both ids or the resource
		// lookup fails.
		if (getArguments() != null) {
			builder.setTitle(getResources().getString(getArguments().getInt("param_title_id")));
			builder.setMessage(getResources().getString(getArguments().getInt("param_message_id")));
		}
		else {
			builder.setTitle(getResources().getString(R.string.no_internet_title));
			builder.setMessage(getResources().getString(R.string.no_internet_message));
		}
		// DismissDialogListener handles the OK button and receives this fragment.
		builder.setNeutralButton(android.R.string.ok, new DismissDialogListener(this));
		return builder.create();
	}
}
