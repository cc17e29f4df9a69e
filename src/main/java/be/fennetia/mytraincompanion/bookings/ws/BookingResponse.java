/*
 * Reply whose JSON key content is mapped into the booking field; there is no setter, so only Gson
 * fills it.
 */
package be.fennetia.mytraincompanion.bookings.ws;

import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.ws.AbstractResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The booking found; null when none matches the request.
 */
public class BookingResponse extends AbstractResponse {

	@SerializedName("content")
	private Booking booking;

	public Booking getBooking() {
		return booking;
	}
}
