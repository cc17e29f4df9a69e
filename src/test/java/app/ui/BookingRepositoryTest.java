/*
 * Tests BookingRepository under Robolectric by saving a booking built from one JSON template and
 * reading it back. The template is parsed by Gson into a Booking, and each test overrides its
 * euronet id and date. The first test checks that existsBooking matches the euronet id, the
 * internal id and a fare's pnr, and rejects an unknown key. The second checks that a booking
 * reloaded by its own id keeps its ticket's product id.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import be.fennetia.mytraincompanion.bookings.model.Booking;

import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingRepositoryTest {

	/**
	 * The template is written with single quotes so it needs no escaping, and booking() turns
	 * every one into a double quote before parsing, so no value may contain an apostrophe. Its
	 * date strings follow the same pattern that booking() gives Gson.
	 */
	static final String BOOKING = "{'euronetId':'EU123','internalId':'IN123','email':'a@b.example','date':'2031-05-01T09:00:00',"
			+ "'productsAmount':{'amount':120.5,'currencyCode':'EUR'},'bookingFee':{'amount':5,'currencyCode':'EUR'},"
			+ "'billingDetails':{'paymentDate':'2030-01-02T10:00:00','person':{'title':'F','firstName':'Ann','lastName':'Peeters',"
			+ "'address':{'address1':'Main street 1','zip':'1000','city':'Brussels','country':'BE'}},"
			+ "'creditCardPayments':[{'cardType':'VISA','cardNumber':'****1111','cardHolderName':'Ann Peeters','amount':{'amount':100,'currencyCode':'EUR'}}],"
			+ "'allowancePayment':{'amount':{'amount':10,'currencyCode':'EUR'}},'onlinePayment':{'amount':{'amount':6,'currencyCode':'EUR'}},"
			+ "'offlinePayment':{'amount':{'amount':4.5,'currencyCode':'EUR'}}},"
			+ "'passes':[{'productId':'P1','productName':'Benelux Pass','passType':'SC','classOfService':2,'countriesCovered':['BE','NL','LU'],"
			+ "'passengers':[{'title':'F','firstName':'Ann','lastName':'Peeters','type':'A'},{'firstName':'Tom','lastName':'Peeters','type':'C'}]}],"
			+ "'tickets':[{'productId':'T1','classOfService':1,'ticketingOption':'PAH','price':{'amount':99,'currencyCode':'EUR'},"
			+ "'forwardPtpProduct':{'originCity':{'inventoryCode':'BE','cityCode':'BRU','name':'Brussels'},'departureDate':'2031-05-01T00:00:00',"
			+ "'segments':[{'segmentNumber':1,'trainNumber':'THA 9312','originStation':{'inventoryCode':'BE','stationCode':'BRUMI','name':'Brussels-Midi'}}],"
			+ "'fares':[{'pnr':'pnr77','numberOfPassengers':1,'passengers':[{'firstName':'Ann','lastName':'Peeters'}],"
			+ "'accommodations':[{'coachNumber':'12','placeNumber':'45'}]}]},"
			+ "'returnPtpProduct':{'destinationCity':{'inventoryCode':'BE','cityCode':'BRU','name':'Brussels'}}}]}";

	/**
	 * A new repository is built before every test by setUp.
	 */
	private BookingRepository repository;

	@Before
	public void setUp() {
		// The repository only needs a Context, so a bare Activity built by Robolectric is enough.
		repository = new BookingRepository(Robolectric.buildActivity(Activity.class).get());
	}

	/**
	 * ServicesTest also uses this helper. The date must be in the java.sql.Timestamp form
	 * "yyyy-MM-dd HH:mm:ss", and null leaves the booking without a date.
	 */
	static Booking booking(String euronetId, String date) {
		// The Gson date pattern must match the template's dates, or parsing them fails.
		Booking booking = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
				.fromJson(BOOKING.replace('\'', '"'), Booking.class);
		booking.setEuronetId(euronetId);
		// For example, "2031-01-01 08:00:00" is parsed by Timestamp.valueOf and copied into a
		// plain java.util.Date through its millisecond value.
		booking.setDate(date == null ? null : new java.util.Date(java.sql.Timestamp.valueOf(date).getTime()));
		return booking;
	}

	@Test
	public void aStoredBookingIsFoundByItsIdInternalIdOrAFarePnr() {
		repository.saveBooking(booking("EU123", "2031-01-01 08:00:00"));

		assertTrue(repository.existsBooking("EU123"));
		assertTrue(repository.existsBooking("IN123"));
		// The template stores this pnr in lower case, so this lookup only succeeds if the match
		// ignores case.
		assertTrue(repository.existsBooking("PNR77"));
		assertFalse(repository.existsBooking("NONE"));
	}

	@Test
	public void aStoredTicketKeepsItsProductId() {
		Booking booking = booking("EU123", "2031-01-01 08:00:00");
		repository.saveBooking(booking);

		// The booking is looked up by its id after it is saved, so the ticket comes back through
		// storage.
		assertEquals("T1", repository.getBooking(booking.getId()).getTickets().get(0).getProductId());
	}
}
