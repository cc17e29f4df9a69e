package app.ui;

import android.view.View;

final class OriginClickListener implements View.OnClickListener {
    private ScheduleDetailFragment owner;

    OriginClickListener(ScheduleDetailFragment scheduleDetailFragment) {
        owner = scheduleDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when no callbacks are attached. The view tag is cast to Long.
        if (owner.callbacks != null) {
            owner.callbacks.onStationSelected((Long) view.getTag());
        }
    }
}
