/*
 * Click handler that opens the bookings screen for one fixed booking, passing its id under the
 * extra key bookingsId.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import be.fennetia.mytraincompanion.bookings.BookingsActivity;
import be.fennetia.mytraincompanion.home.HomeActivity;

public final class BookingClickListener implements View.OnClickListener { 

	private HomeActivity activity;
	private long bookingId;
	
	public BookingClickListener(HomeActivity activity, long bookingId) {
		this.activity = activity;
		this.bookingId = bookingId;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, BookingsActivity.class);
		intent.putExtra("bookingsId", bookingId);
		// Brings an existing bookings screen to the front instead of stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}
	
}
