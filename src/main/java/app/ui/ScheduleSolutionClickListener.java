/*
 * Passes the ScheduleSolution stored in a clicked row's view tag to the results fragment's
 * listener, if one is set.
 */
package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;

final class ScheduleSolutionClickListener implements View.OnClickListener {
    private ScheduleResultsFragment owner;

    ScheduleSolutionClickListener(ScheduleResultsFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null tag is passed on as null, and a tag of any other type throws ClassCastException.
        ScheduleSolution solution = (ScheduleSolution) view.getTag();
        if (owner.listener != null) {
            owner.listener.onSolutionSelected(solution);
        }
    }
}
