/*
 * Forwards every click on the attached view to the owning fragment's listener as a search click.
 */
package app.ui;

import android.view.View;

/**
 * Click listener for the search button
 */
final class ActionClickListener implements View.OnClickListener {
    private ScheduleSearchFormFragment owner;

    ActionClickListener(ScheduleSearchFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onSearchClick();
    }
}
