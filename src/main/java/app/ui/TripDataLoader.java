/*
 * Loads bookings on a background thread and returns them as a two-element list, with upcoming
 * bookings at index 0 and past bookings at index 1.
 */
package app.ui;

import android.app.Activity;
import android.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

public final class TripDataLoader extends AsyncTaskLoader<Object> {
    private Activity activity;

    @Override
    public final Object loadInBackground() {
        BookingRepository repository = new BookingRepository(this.activity);
        List list = new ArrayList();
        list.add(repository.getUpcomingBookings());
        list.add(repository.getPastBookings());
        return list;
    }

    public TripDataLoader(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
