/*
 * Lookup request that Gson writes as JSON with the keys bookingId and lastName. The Gson used does
 * not serialize nulls, so a field whose setter was never called is left out of the body.
 */
package be.fennetia.mytraincompanion.bookings.ws;

import android.content.Context;

import be.fennetia.mytraincompanion.ws.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * A booking lookup: the booking id and a last name on the booking.
 */
public class BookingRequest extends AbstractRequest {

	@SerializedName("bookingId")
	private String bookingId;

	@SerializedName("lastName")
	private String lastName;

	public BookingRequest(Context pContext) {
		super(pContext);
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
