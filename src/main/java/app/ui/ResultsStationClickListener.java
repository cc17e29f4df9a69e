/*
 * Click handler for station views in the results fragment; it hands the view's Long tag to
 * onStationSelected of the fragment's listener.
 */
package app.ui;

import android.view.View;

final class ResultsStationClickListener implements View.OnClickListener {
    private ScheduleResultsFragment owner;

    ResultsStationClickListener(ScheduleResultsFragment fragment) {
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
