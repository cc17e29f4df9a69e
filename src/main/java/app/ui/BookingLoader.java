/*
 * Runs one booking lookup off the main thread. The caller sets lastName, bookingId and name before
 * starting, and loadInBackground sends them to BookingWebService and packs the outcome into a
 * BookingHolder.
 */
package app.ui;

import android.content.AsyncTaskLoader;
import android.content.Context;

import be.fennetia.mytraincompanion.bookings.ws.BookingResponse;
import be.fennetia.mytraincompanion.bookings.ws.BookingWebService;

/**
 * Looks the booking up through the booking web service. The holder's result code is 0 when
 * imported, 2 when no reply came and 3 when no booking matches.
 */
final class BookingLoader extends AsyncTaskLoader<BookingHolder> {
	String lastName;
	String bookingId;
	String name;

	BookingLoader(Context context) {
		super(context);
	}

	@Override
	public BookingHolder loadInBackground() {
		BookingHolder holder = new BookingHolder();
		holder.bookingId = bookingId;
		BookingResponse response = new BookingWebService().getBooking(BookingWebService.createRequest(getContext(), lastName, bookingId));
		if (response == null) {
			holder.resultCode = 2;
		} else if (response.getBooking() == null) {
			holder.resultCode = 3;
		} else {
			holder.booking = response.getBooking();
			// The locally typed name replaces whatever name the service returned.
			holder.booking.setName(name);
		}
		return holder;
	}

	@Override
	protected void onStartLoading() {
		// No result is cached, so every start sends a new request.
		forceLoad();
	}
}
