/*
 * A click starts the stored intent from the application context, which needs the
 * FLAG_ACTIVITY_NEW_TASK that StationFragment adds before attaching this listener to the map link
 * text.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Start an intent by a click listener.
 *
 */
final class MapLinkClickListener implements View.OnClickListener {
    private StationFragment fragment;
    private Intent intent;

    MapLinkClickListener(StationFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getApplicationContext().startActivity(intent);
    }
}
