package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import be.fennetia.mytraincompanion.R;

/**
 * No-internet dialog with a retry button.
 */
public final class DialogHostFragment extends DialogFragment {
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.no_internet_title)
				.setMessage(R.string.no_internet_message)
				.setPositiveButton(R.string.no_internet_retry, new NetworkRetryClickListener(this))
				.setNegativeButton(android.R.string.cancel, new NoOpClickListener(this))
				.create();
	}
}
