/*
 * Dialog button listener that keeps a reference to its fragment but takes no action when clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	private DownloadDbFragment fragment;

	DialogDismissListener(DownloadDbFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
