package app.ui;

import android.content.DialogInterface;

/**
 * Listener for clicks that do nothing.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

    private DownloadDbFragment host;

    NoOpClickListener(DownloadDbFragment host) {
        this.host = host;
    }

    /**
     * The click has no effect beyond what the dialog itself does.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }

}
