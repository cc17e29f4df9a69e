/*
 * Forwards a destination field click to the owning fragment's listener. The listener is read at
 * click time, so it must be set by then.
 */
package app.ui;

import android.view.View;

final class DestinationClickListener implements View.OnClickListener {
    private ScheduleSearchFormFragment owner;

    DestinationClickListener(ScheduleSearchFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onDestinationClick();
    }
}
