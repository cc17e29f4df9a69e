/*
 * Click handler that starts the bookings activity from the home activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import be.fennetia.mytraincompanion.bookings.BookingsActivity;
import be.fennetia.mytraincompanion.home.HomeActivity;

public final class HomeBookingsClickListener implements View.OnClickListener {
    private HomeActivity activity;

    public HomeBookingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent targetIntent = new Intent(activity, BookingsActivity.class);
        // REORDER_TO_FRONT brings an existing BookingsActivity in the task to the front instead of
        // stacking a new instance.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(targetIntent);
    }
}
