/*
 * Forwards an origin field click to the owning fragment's listener. The listener is read at click
 * time, so it must be set by then.
 */
package app.ui;

import android.view.View;

final class OriginFieldClickListener implements View.OnClickListener {
    private ScheduleSearchFormFragment owner;

    OriginFieldClickListener(ScheduleSearchFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onOriginClick();
    }
}
