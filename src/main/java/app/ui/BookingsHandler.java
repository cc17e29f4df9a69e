/*
 * Reacts to any message, whatever its contents, by putting the booking detail on screen in
 * whichever layout BookingsActivity reports.
 */
package app.ui;

import android.app.FragmentTransaction;
import android.os.Handler;
import android.os.Message;

import be.fennetia.mytraincompanion.bookings.BookingsActivity;
import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.R;

public final class BookingsHandler extends Handler {
    private BookingsActivity activity;

    public BookingsHandler(BookingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // In two-pane mode the detail fragment replaces the detail container, and the back-stack
        // entry lets Back undo this. The shown booking's id is then copied to the list fragment
        // and its adapter, so the list highlights that row.
        if (BookingsActivity.isTwoPane(this.activity)) {
            FragmentTransaction ft = this.activity.getFragmentManager().beginTransaction();
            ft.replace(R.id.booking_detail_container, BookingsActivity.getBookingFragment(this.activity), "bookingFragment");
            ft.addToBackStack("bookingFragment");
            ft.commit();
            BookingDetailFragment bf = BookingsActivity.getBookingFragment(this.activity);
            // If the detail fragment has no booking yet, or the list has no adapter, the selection
            // is left as it was.
            Booking b = bf.booking;
            if (b != null) {
                BookingListFragment lf = BookingsActivity.getOverviewFragment(this.activity);
                lf.selectedBookingId = b.getId();
                if (lf.adapter != null) {
                    BookingListAdapter bookingAdapter = lf.adapter;
                    bookingAdapter.selectedBookingId = lf.selectedBookingId;
                    bookingAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            return;
        }
        // In single-pane mode the back stack is popped synchronously, so the pop completes before
        // the overview and detail are shown again through BookingsActivity's helpers.
        this.activity.getFragmentManager().popBackStackImmediate();
        BookingsActivity.showOverview(this.activity, BookingsActivity.getOverviewFragment(this.activity));
        BookingsActivity.showBookingDetail(this.activity, BookingsActivity.getBookingFragment(this.activity));
    }
}
