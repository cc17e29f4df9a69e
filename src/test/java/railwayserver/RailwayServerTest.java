package railwayserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.ws.BookingResponse;
import be.fennetia.mytraincompanion.bookings.ws.BookingWebService;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RailwayServerTest {

	private RailwayServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new RailwayServer();
		System.setProperty("webservice.host", "http://127.0.0.1:" + server.start(0));
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		System.clearProperty("webservice.host");
		server.stop();
	}

	@Test
	public void bookingIsFoundByBookerOrPassengerName() {
		Booking booking = new BookingWebService().getBooking(BookingWebService.createRequest(context, "peeters", "EU4821730")).getBooking();
		assertEquals("IN5502981", booking.getInternalId());
		assertTrue(booking.getDate().after(new Date()));
		assertEquals(booking.getDate(), booking.getTickets().get(0).getForwardPtpProduct().getDepartureDateTime());
		assertNotNull(new BookingWebService().getBooking(BookingWebService.createRequest(context, "Bernard", "IN5502983")).getBooking());
	}

	@Test
	public void wrongLastNameGivesNoBooking() {
		BookingResponse response = new BookingWebService().getBooking(BookingWebService.createRequest(context, "Smith", "EU4821730"));
		assertNotNull(response);
		assertNull(response.getBooking());
	}
}
