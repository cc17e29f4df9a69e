package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import be.fennetia.mytraincompanion.bookings.model.BillingDetails;
import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.model.Pass;
import be.fennetia.mytraincompanion.bookings.model.PtpFare;
import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingRepositoryTest {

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

	private BookingRepository repository;

	@Before
	public void setUp() {
		repository = new BookingRepository(Robolectric.buildActivity(Activity.class).get());
	}

	static Booking booking(String euronetId, String date) {
		Booking booking = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
				.fromJson(BOOKING.replace('\'', '"'), Booking.class);
		booking.setEuronetId(euronetId);
		booking.setDate(date == null ? null : new java.util.Date(java.sql.Timestamp.valueOf(date).getTime()));
		return booking;
	}

	@Test
	public void savesAndReadsTheWholeBooking() {
		assertTrue(repository.saveBooking(booking("EU123", "2031-05-01 09:00:00")));
		Booking read = (Booking) repository.getUpcomingBookings().get(0);

		assertEquals("IN123", read.getInternalId());
		assertEquals("120.5", read.getProductsAmount().getAmount().toPlainString());
		assertNull(read.getShippingFee());
		BillingDetails billing = read.getBillingDetails();
		assertEquals("Peeters", billing.getPerson().getLastName());
		assertEquals("F", billing.getPerson().getTitle().getCode());
		assertEquals("Brussels", billing.getPerson().getAddress().getCity());
		assertEquals("****1111", billing.getCreditCardPayments().get(0).getCardNumber());
		assertEquals("10", billing.getAllowancePayment().getAmount().getAmount().toPlainString());
		assertEquals("6", billing.getOnlinePayment().getAmount().getAmount().toPlainString());
		assertEquals("4.5", billing.getOfflinePayment().getAmount().getAmount().toPlainString());

		Pass pass = read.getPasses().get(0);
		assertEquals("[BE, NL, LU]", pass.getCountriesCovered().toString());
		assertEquals("C", pass.getPassengers().get(1).getType().getCode());
		assertEquals(pass.getProductName(), repository.getPass(pass.getId()).getProductName());

		Ticket ticket = read.getTickets().get(0);
		assertEquals(Ticket.TicketingOption.PAH, ticket.getTicketingOption());
		PtpProduct forward = ticket.getForwardPtpProduct();
		assertEquals("BRU", forward.getOriginCity().getCityCode());
		assertEquals("THA 9312", forward.getSegments().get(0).getTrainNumber());
		PtpFare fare = forward.getFares().get(0);
		assertEquals("45", fare.getAccommodations().get(0).getPlaceNumber());
		assertEquals("Brussels", ticket.getReturnPtpProduct().getDestinationCity().getName());
	}

	@Test
	public void sortsUpcomingAndPastAndFindsStoredReferences() {
		repository.saveBooking(booking("OLD1", "2001-01-01 08:00:00"));
		repository.saveBooking(booking("NEW2", "2032-01-01 08:00:00"));
		repository.saveBooking(booking("NEW1", "2031-01-01 08:00:00"));

		assertEquals(2, repository.countUpcomingBookings());
		assertEquals("NEW1", ((Booking) repository.getUpcomingBookings().get(0)).getEuronetId());
		assertEquals("OLD1", ((Booking) repository.getPastBookings().get(0)).getEuronetId());
		assertTrue(repository.existsBooking("IN123"));
		assertTrue(repository.existsBooking("PNR77"));
		assertFalse(repository.existsBooking("NONE"));
	}

	@Test
	public void deletingABookingDeletesItsChildRows() {
		Booking booking = booking("EU123", null);
		repository.saveBooking(booking);
		SQLiteDatabase db = repository.dbHelper.getWritableDatabase();
		db.delete("bookings", "_id = ?", new String[] { Long.toString(booking.getId()) });
		assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "passPassengers"));
		assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "billingDetails"));
		db.close();
		assertNull(repository.getBooking(booking.getId()));
	}
}
