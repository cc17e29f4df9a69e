/*
 * Confirmation dialog. The positive button goes to NetworkRetryClickListener and the cancel button
 * to DialogDismissListener. Both receive this fragment rather than the dialog, so they act through
 * the fragment.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Asks before downloading the full offline timetable.
 */
public final class DownloadDbFragment extends DialogFragment {
	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.download_db_title)
				.setMessage(R.string.download_db_message)
				.setPositiveButton(R.string.download_db_confirm, new NetworkRetryClickListener(this))
				.setNegativeButton(android.R.string.cancel, new DialogDismissListener(this))
				.create();
	}
}
