package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	private DownloadDbFragment dialog;

	/**
	 * Keeps the fragment that owns the dialog.
	 */
	DialogDismissListener(DownloadDbFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
	}
}
