/*
 * Click handler that has the home menu fragment launch ScheduleSearchActivity. It builds a new
 * argument Bundle on each click, so no state carries over between launches.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the schedule search screen with a flag passed as an argument.
 */
final class ScheduleSearchNavClickListener implements View.OnClickListener {
    private HomeMenuFragment owner;

    ScheduleSearchNavClickListener(HomeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Bundle args = new Bundle();
        // The flag "backgroundVisible" is set to true in the bundle passed with the launch.
        args.putBoolean("backgroundVisible", true);
        owner.launch(ScheduleSearchActivity.class, args);
    }
}
