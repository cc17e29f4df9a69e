/*
 * Click handler on PtpFragment station labels; it passes the station id stored in the view's tag
 * to the host's openStation.
 */
package app.ui;

import android.view.View;

/**
 * Listener for clicks on a tag.
 */
final class PtpStationClickListener implements View.OnClickListener {

    private PtpFragment owner;

    PtpStationClickListener(PtpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Ignored while no listener is set. The view tag must be a non-null Long.
        if (owner.listener != null) {
            owner.listener.openStation(((Long) view.getTag()).longValue());
        }
    }

}
