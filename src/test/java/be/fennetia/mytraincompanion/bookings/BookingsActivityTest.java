/*
 * Seeds bookings into the app database through BookingRepository and drives BookingsActivity
 * through its list, detail fragments, menus and dialogs. setUp pins the default time zone to UTC
 * and tearDown restores it. store builds bookings from one JSON template, with optional text
 * swaps. list polls until the list's loader shows a given row. row reads a header or booking row
 * as text, shown commits pending fragment work and returns a container's view, and back pops the
 * fragment back stack. The large-qualifier tests get the two-pane layout with a separate detail
 * container.
 */
package be.fennetia.mytraincompanion.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.model.Booking;

import com.google.gson.GsonBuilder;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.BookingDetailFragment;
import app.ui.BookingImportFragment;
import app.ui.BookingRepository;
import app.ui.CityContract;
import app.ui.CountryContract;
import app.ui.DatabaseUpgradeHelper;
import app.ui.StationActivity;
import app.ui.TicketOptionDialog;

@RunWith(RobolectricTestRunner.class)
public class BookingsActivityTest {
	/**
	 * The templates use single quotes for readability; store turns them into double quotes before
	 * parsing.
	 */
	static final String ST = "{'inventoryCode':'EU','stationCode':'%s','name':'%s'}";
	static final String BRU = String.format(ST, "BEBRU", "Brussels-South"), PNO = String.format(ST, "FRPNO", "Paris Gare du Nord");
	/**
	 * TIMES is shared by the product and its only segment; both times sit on 1 January 1970, so
	 * they only carry the time of day.
	 */
	static final String TIMES = "'originStation':" + BRU + ",'destinationStation':" + PNO + ",'departureTime':'1970-01-01T07:13:00','arrivalTime':'1970-01-01T08:35:00'";
	/**
	 * The amounts are chosen to add up. Products 178 plus the booking fee of 5 give the expected
	 * total of 183. The card (163), allowance (10), online (6) and offline (4) payments also add
	 * up to 183. Title F shows as Mrs, type C gets the child icon, and numberOfPassengers 2 gives
	 * "2 x Standard".
	 */
	static final String BOOKING = "{'productsAmount':{'amount':178,'currencyCode':'EUR'},'bookingFee':{'amount':5,'currencyCode':'EUR'},"
			+ "'billingDetails':{'paymentDate':'2030-01-02T10:00:00','person':{'title':'F','firstName':'Ann','lastName':'Peeters','address':{'address1':'Rue Haute 12','zip':'1000','city':'Brussels','country':'BE'}},"
			+ "'creditCardPayments':[{'cardType':'VISA','cardNumber':'****1111','cardHolderName':'Ann Peeters','amount':{'amount':163,'currencyCode':'EUR'}}],"
			+ "'allowancePayment':{'amount':{'amount':10,'currencyCode':'EUR'}},'onlinePayment':{'amount':{'amount':6,'currencyCode':'EUR'}},'offlinePayment':{'amount':{'amount':4,'currencyCode':'EUR'}}},"
			+ "'passes':[{'familyName':'Regional Pass','classOfService':1,'ticketingOption':'E2PAPER','termsAndConditions':'<b>Valid</b> in 3 countries.','countriesCovered':['BE','FR','NL'],"
			+ "'passengers':[{'title':'F','firstName':'Ann','lastName':'Peeters','type':'A'},{'firstName':'Tom','lastName':'Peeters','type':'C'}]}],"
			+ "'tickets':[{'classOfService':2,'ticketingOption':'PAH','forwardPtpProduct':{" + TIMES + ",'departureDate':'2031-05-01T00:00:00',"
			+ "'segments':[{'segmentNumber':1," + TIMES + ",'trainName':'HS','trainNumber':'9314'}],"
			+ "'fares':[{'pnr':'KQ7H2M','fareDescription':'Standard','saleRules':'No refund.','afterSaleRules':'Exchange for EUR 15.','numberOfPassengers':2}]}}]}";

	/**
	 * Built on an activity that is never set up; the tests only use it to save and read bookings.
	 */
	private BookingRepository repository;
	/**
	 * Captured when the instance is created, before setUp changes it, so tearDown can put back the
	 * zone the run started with.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Runs before the repository is built, so the database and its seeded country and city
		// rows exist before any booking is saved.
		new DatabaseUpgradeHelper(RuntimeEnvironment.getApplication()).onDatabaseReady();
		repository = new BookingRepository(Robolectric.buildActivity(BookingsActivity.class).get());
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Stores a booking dated date; swaps are pairs of text replaced in the JSON. */
	private Booking store(String euronetId, String date, String... swaps) {
		// Swaps are applied in pairs to the single-quoted text, so a key must be given with its
		// quotes, as in 'bookingFee'. An odd count reads past the end of the array.
		String json = BOOKING;
		for (int i = 0; i < swaps.length; i += 2) {
			json = json.replace(swaps[i], swaps[i + 1]);
		}
		// The date format has no zone, so the JSON times are read in the default zone, which is
		// UTC here.
		Booking booking = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(json.replace('\'', '"'), Booking.class);
		booking.setEuronetId(euronetId);
		// Timestamp.valueOf reads the date as local midnight in the default zone, so "2031-05-01"
		// becomes 2031-05-01 00:00 UTC.
		booking.setDate(new java.util.Date(java.sql.Timestamp.valueOf(date + " 00:00:00").getTime()));
		repository.saveBooking(booking);
		return booking;
	}

	/** Waits for the loader until the list shows text at position. */
	private static ListView list(BookingsActivity activity, int position, String text) throws InterruptedException {
		// Up to 100 rounds 50 ms apart, about five seconds. Matching the row text, not just the
		// count, tells a finished load from a stale one.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = activity.findViewById(R.id.booking_list);
			if (list.getAdapter() != null && list.getAdapter().getCount() > position && row(list, position).equals(text)) {
				return list;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("list not loaded");
	}

	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Section headers come back as plain TextViews. Booking rows join name and id with a
		// space: an unnamed booking reads "EU2 ", and a renamed one reads "Paris (EU1)".
		return row instanceof TextView ? ((TextView) row).getText().toString()
				: ((TextView) row.findViewById(R.id.booking_item_name)).getText() + " " + ((TextView) row.findViewById(R.id.booking_item_id)).getText();
	}

	private static View shown(BookingsActivity activity, int container) {
		shadowOf(Looper.getMainLooper()).idle();
		// Idling first commits a pending fragment transaction, so the container holds the fragment
		// the last click asked for.
		return activity.getFragmentManager().findFragmentById(container).getView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void back(BookingsActivity activity, int times) {
		for (int i = 0; i < times; i++) {
			// Each immediate pop runs synchronously, so back(activity, 2) removes exactly the two
			// most recent entries.
			activity.getFragmentManager().popBackStackImmediate();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void countriesAndCitiesAnswerWithoutProjectionOrSelection() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		try (Cursor countries = resolver.query(CountryContract.CONTENT_URI, null, null, null, null);
				Cursor cities = resolver.query(CityContract.CONTENT_URI, null, null, null, null)) {
			// These counts are those of the rows seeded in setUp; the queries pass no projection,
			// selection or sort.
			assertEquals(5, countries.getCount());
			assertEquals(7, cities.getCount());
		}
	}

	@Test
	public void listOpensBookingTripFarePassTermsAndInformation() throws Exception {
		// One upcoming and one past booking give rows 0 "Upcoming trips", 1 EU1, 2 "Past trips"
		// and 3 EU2.
		store("EU1", "2031-05-01");
		store("EU2", "2001-05-01");
		// Behind UTC, the UTC-midnight dates still show their own day
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		BookingsActivity activity = Robolectric.buildActivity(BookingsActivity.class).setup().get();
		ListView list = list(activity, 3, "EU2 ");
		// Position 1 is EU1, the upcoming booking.
		list.performItemClick(null, 1, 1);

		View detail = shown(activity, R.id.fragment_container);
		assertEquals("Thursday 1 May 2031", text(detail, R.id.ptpproduct_date));
		assertEquals("07:13 - 08:35", text(detail, R.id.ptpproduct_departureTime));
		((View) detail.findViewById(R.id.ptpproduct_origin).getParent()).performClick();

		View trip = shown(activity, R.id.fragment_container);
		assertEquals("HS 9314", text(trip, R.id.ptp_segment_train));
		assertEquals("Paris Gare du Nord 08:35", text(trip, R.id.ptp_segment_destination));
		trip.findViewById(R.id.ptp_segment_origin).performClick();
		Intent station = shadowOf(activity).getNextStartedActivity();
		assertEquals(StationActivity.class.getName(), station.getComponent().getClassName());
		// The click on the segment origin passes the origin station's id as stationId.
		assertEquals(1, station.getLongExtra("stationId", 0));
		trip.findViewById(R.id.ptp_printing_guide).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The printing guide opens as a dialog fragment under the tag printingGuide, not in the
		// fragment container.
		assertTrue(activity.getFragmentManager().findFragmentByTag("printingGuide") instanceof TicketOptionDialog);
		((ViewGroup) trip.findViewById(R.id.ptp_fares)).getChildAt(0).performClick();

		View fare = shown(activity, R.id.fragment_container);
		assertEquals("2 x Standard", text(fare, R.id.fare_information));
		assertEquals("Exchange for EUR 15.", text(fare, R.id.fare_aftersale_rules));
		// Pops the fare and the trip, back to the booking detail, whose pass row is clicked next.
		back(activity, 2);
		((View) shown(activity, R.id.fragment_container).findViewById(R.id.pass_familyname).getParent()).performClick();

		View pass = shown(activity, R.id.fragment_container);
		// The pass's country codes BE, FR and NL are shown by their names.
		assertEquals("Belgium, France, Netherlands", text(pass, R.id.countriesList));
		ViewGroup passengers = pass.findViewById(R.id.passPassengers);
		assertEquals("Mrs Ann Peeters", text(passengers.getChildAt(0), R.id.passengerNameItem));
		ImageView childIcon = passengers.getChildAt(1).findViewById(R.id.passengerTypeIcon);
		assertEquals(R.drawable.ic_action_person_child, shadowOf(childIcon.getDrawable()).getCreatedFromResId());
		pass.findViewById(R.id.homeButton).performClick();
		// The terms are HTML, and the shown text keeps only the words: "<b>Valid</b> in 3
		// countries." reads "Valid in 3 countries.".
		assertEquals("Valid in 3 countries.", text(shown(activity, R.id.fragment_container), R.id.terms_text));
		// Pops the terms and the pass, back to the booking detail.
		back(activity, 2);

		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menuitem_booking_info, 0);
		View information = shown(activity, R.id.fragment_container);
		assertEquals("€183.00", text(information, R.id.bookingDetailsTotalPrice));
		assertTrue(text(information, R.id.bookingDetailsInformation).startsWith("Mrs Ann Peeters\nRue Haute 12"));
		ViewGroup payments = information.findViewById(R.id.bookingDetailsPaymentsLayout);
		// One row per payment kind in the template; the card payment is the fourth child.
		assertEquals(4, payments.getChildCount());
		assertEquals("VISA ****1111", text(payments.getChildAt(3), R.id.paymentNumber));
	}

	@Test
	@Config(qualifiers = "large")
	public void twoPaneListsUpcomingSoonestFirstThenPastAndMarksTheOpenedBooking() throws Exception {
		// Stored out of order on purpose: the list must show SOON before LATER.
		store("LATER", "2032-01-01");
		store("SOON", "2031-01-01");
		long past = store("PAST", "2001-01-01").getId();
		// The bookingsId extra opens the past booking in the detail pane at start.
		BookingsActivity activity = Robolectric.buildActivity(BookingsActivity.class, new Intent().putExtra("bookingsId", past)).setup().get();
		ListView list = list(activity, 4, "PAST ");

		assertEquals("Upcoming trips|SOON |LATER |Past trips|PAST ", row(list, 0) + "|" + row(list, 1) + "|" + row(list, 2) + "|" + row(list, 3) + "|" + row(list, 4));
		BookingDetailFragment detail = (BookingDetailFragment) activity.getFragmentManager().findFragmentById(R.id.booking_detail_container);
		assertEquals(past, detail.booking.getId());
		// The opened booking's row has a visible background and the others have alpha 0, so the
		// mark follows the detail pane.
		assertEquals(0, list.getAdapter().getView(1, null, list).getBackground().getAlpha());
		assertTrue(list.getAdapter().getView(4, null, list).getBackground().getAlpha() > 0);
		// Headers are not enabled, so they cannot be picked.
		assertFalse(list.getAdapter().isEnabled(3));

		list.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		detail = (BookingDetailFragment) activity.getFragmentManager().findFragmentById(R.id.booking_detail_container);
		assertEquals("LATER", detail.booking.getEuronetId());
		assertTrue(list.getAdapter().getView(2, null, list).getBackground().getAlpha() > 0);
		assertEquals(0, list.getAdapter().getView(4, null, list).getBackground().getAlpha());

		Menu menu = shadowOf(activity).getOptionsMenu();
		// The item is found by its title, so the test does not depend on its id.
		for (int i = 0; i < menu.size(); i++) {
			if ("Add booking".equals(menu.getItem(i).getTitle())) {
				menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getFragmentManager().findFragmentByTag("importFragment") instanceof BookingImportFragment);
	}

	@Test
	@Config(qualifiers = "large")
	public void renameShowsInTheListAndDeleteAsksThenClearsListAndDetail() throws Exception {
		store("EU1", "2031-05-01");
		store("EU2", "2001-05-01");
		BookingsActivity activity = Robolectric.buildActivity(BookingsActivity.class).setup().get();
		ListView list = list(activity, 3, "EU2 ");
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menuitem_booking_rename, 0);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("Paris");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// EU1 is the only upcoming booking, so it is element 0.
		assertEquals("Paris", ((Booking) repository.getUpcomingBookings().get(0)).getName());
		list = list(activity, 1, "Paris (EU1)");

		// A long click on a header (position 0) returns false and opens no dialog; a long click on
		// a booking returns true and asks for confirmation.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the booking EU2?", shadowOf(ask).getMessage().toString());
		// The negative button leaves EU2 stored.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, repository.getPastBookings().size());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the booking Paris (EU1)?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(repository.getUpcomingBookings().isEmpty());
		// With EU1 gone the upcoming section disappears, leaving two rows: "Past trips" and EU2.
		// The detail pane is also cleared.
		assertEquals(2, list(activity, 0, "Past trips").getCount());
		assertNull(((BookingDetailFragment) activity.getFragmentManager().findFragmentById(R.id.booking_detail_container)).booking);
	}

	@Test
	public void openedBookingsInformationCountsOnlyGivenFeesLessTheDiscountAndShowsOnlyGivenPayments() throws Exception {
		// Renaming keys makes Gson skip the fee, card, allowance and offline entries. The 5 is
		// read as a discount, and only the online payment of 6 remains.
		long id = store("EU1", "2031-05-01", "'bookingFee'", "'discount'", "'creditCardPayments'", "'x'", "'allowancePayment'", "'y'", "'offlinePayment'", "'z'").getId();
		BookingsActivity activity = Robolectric.buildActivity(BookingsActivity.class, new Intent().putExtra("bookingsId", id)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menuitem_booking_info, 0);

		View information = shown(activity, R.id.fragment_container);
		// With no booking fee given, its row is hidden rather than shown as zero.
		assertEquals(View.GONE, information.findViewById(R.id.bookingDetailsBookingFeeLayout).getVisibility());
		assertEquals("- €5.00", text(information, R.id.bookingDetailsDiscountPrice));
		// 178 less the discount of 5 gives 173.
		assertEquals("€173.00", text(information, R.id.bookingDetailsTotalPrice));
		ViewGroup payments = information.findViewById(R.id.bookingDetailsPaymentsLayout);
		assertEquals(1, payments.getChildCount());
		assertEquals("€6.00", text(payments.getChildAt(0), R.id.paymentAmount));
	}
}
