/*
 * Fetches a single booking. The constructor binds the inherited service to the booking endpoint,
 * createRequest fills a request with the booking id and last name, and getBooking passes it to the
 * inherited execute, which maps the reply to BookingResponse.
 */
package be.fennetia.mytraincompanion.bookings.ws;

import android.content.Context;

import be.fennetia.mytraincompanion.ws.AbstractWebService;

public class BookingWebService extends AbstractWebService {

    public BookingWebService() {
        super("https://mobile.service.example/mobile/v2.0/booking");
    }

    public BookingResponse getBooking(BookingRequest request) {
        return execute(request, BookingResponse.class);
    }

    public static BookingRequest createRequest(Context context, String lastName, String bookingId) {
        BookingRequest request = new BookingRequest(context);
        request.setBookingId(bookingId);
        request.setLastName(lastName);
        return request;
    }
}
