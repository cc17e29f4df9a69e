/*
 * Click handler that asks HomeMenuFragment to launch StationActivity, passing null as launch's
 * second argument.
 */
package app.ui;

import android.view.View;

/**
 * Opens the station screen from the menu fragment.
 */
final class StationsNavClickListener implements View.OnClickListener {
    private HomeMenuFragment owner;

    StationsNavClickListener(HomeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.launch(StationActivity.class, null);
    }
}
