package app.ui;

import android.view.View;

final class ScheduleIdClickListener implements View.OnClickListener {
    private ScheduleResultsFragment owner;

    ScheduleIdClickListener(ScheduleResultsFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) {
            // The tag must be a Long; without a listener the click is ignored.
            owner.listener.onStationSelected((Long) view.getTag());
        }
    }
}
