/*
 * A click starts the stored intent from the application context rather than an activity, so it
 * relies on the FLAG_ACTIVITY_NEW_TASK that StationFragment adds before attaching it to the map
 * image.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Start an intent by a click listener.
 *
 */
final class ImageIntentClickListener implements View.OnClickListener {
    private StationFragment fragment;
    private Intent intent;

    ImageIntentClickListener(StationFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getApplicationContext().startActivity(intent);
    }
}
