package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	private DownloadDbFragment dialog;

	/**
	 * Keeps the fragment that owns the dialog.
	 */
	DialogDismissListener(DownloadDbFragment dialog) {
		this.dialog = dialog;
	}

	/**
	 * Starts the download unless DownloadDatabaseService already runs; the dialog then closes.
	 */
	@Override
	public final void onClick(DialogInterface di, int i) {
		Activity activity = dialog.getActivity();
		if (!ElapsedTimer.isServiceRunning(activity, DownloadDatabaseService.class.getName())) {
			activity.startService(new Intent(activity, DownloadDatabaseService.class));
		}
	}
}
