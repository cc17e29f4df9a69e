/*
 * List item click handler that opens the bookings screen for the booking at the clicked position.
 * It uses the same bookingsId extra and reorder-to-front flag as the single booking click handler.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import be.fennetia.mytraincompanion.bookings.BookingsActivity;
import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.home.HomeActivity;

import java.util.ArrayList;

public final class BookingItemClickListener implements AdapterView.OnItemClickListener { 

	private HomeActivity activity;
	/**
	 * Raw list, cast to Booking on each click, so its order must match the adapter's positions.
	 */
	private ArrayList bookings;
	
	public BookingItemClickListener(HomeActivity activity, ArrayList bookings) {
		this.activity = activity;
		this.bookings = bookings;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, BookingsActivity.class);
		intent.putExtra("bookingsId", ((Booking)this.bookings.get(position)).getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}
	
}
