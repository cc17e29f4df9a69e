/*
 * A click casts the results fragment's host activity to ScheduleSearchActivity and asks it to show
 * its form dialog.
 */
package app.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private ScheduleResultsFragment fragment;

    BackClickListener(ScheduleResultsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ScheduleSearchActivity)fragment.getActivity()).showFormDialog();
    }
}
