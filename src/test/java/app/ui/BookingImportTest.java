/*
 * Robolectric tests that drive the booking import form, from the home screen and from a deep link,
 * against a local RailwayServer. setUp starts the server on a free port and points both
 * webservice.host and the HTTP proxy at it, so service calls and other HTTP fetches reach it.
 * tearDown clears these settings and stops the server. Import work finishes asynchronously, so
 * waitFor keeps draining the main looper until a condition holds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.BookingsActivity;
import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.home.HomeActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import railwayserver.RailwayServer;

@RunWith(RobolectricTestRunner.class)
public class BookingImportTest {

	private RailwayServer server;
	private HomeActivity home;
	private BookingImportFragment form;

	@Before
	public void setUp() throws Exception {
		server = new RailwayServer();
		// start(0) lets the system pick a free port, and the returned number is used for every
		// setting below.
		String port = Integer.toString(server.start(0));
		System.setProperty("webservice.host", "http://127.0.0.1:" + port);
		// The proxy settings send other HTTP requests, which webservice.host does not rewrite, to
		// the same server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.addBooking).performClick();
		// Idling the main looper lets the fragment transaction from the click commit before the
		// form is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		form = (BookingImportFragment) home.getFragmentManager().findFragmentByTag("bookingImportFragment");
	}

	@After
	public void tearDown() {
		// Cleared so a later test in the same JVM does not inherit this server's address.
		System.clearProperty("webservice.host");
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/**
	 * Polls up to 100 times with a 100 ms sleep each, about 10 seconds in all, and drains
	 * main-thread tasks every round so posted results are delivered. The final assert fails the
	 * test if the condition never held.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertTrue(done.getAsBoolean());
	}

	private EditText field(int id) {
		// Reads from the live form view, so it only works after setUp has found the form.
		return form.getView().findViewById(id);
	}

	private void fill(String bookingId, String lastName, String name) {
		field(R.id.etBookingId).setText(bookingId);
		field(R.id.etLastname).setText(lastName);
		field(R.id.etBookerName).setText(name);
	}

	@Test
	public void importFromHomeStoresOpensTheBookingAndFetchesStationImages() throws Exception {
		// The name has spaces around it; the stored name is expected trimmed to Trip.
		fill("EU4821732", "Martin", " Trip ");
		EditText bookingId = field(R.id.etBookingId);
		form.getView().findViewById(R.id.btnImportBooking).performClick();
		BookingRepository repository = new BookingRepository(home);
		// The next started activity is the signal that the import finished; the stored booking and
		// the intent are checked only after it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

		// Index 0 relies on this booking being the first of the upcoming bookings.
		Booking stored = (Booking) repository.getUpcomingBookings().get(0);
		assertEquals("Trip", stored.getName());
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(BookingsActivity.class.getName(), opened.getComponent().getClassName());
		// The opened screen gets the local row id under bookingsId; the default of -1 makes a
		// missing extra fail the assert.
		assertEquals(stored.getId(), opened.getLongExtra("bookingsId", -1));
		assertEquals("Booking imported", ShadowToast.getTextOfLatestToast());
		// The booking id field is expected to be emptied after a successful import.
		assertEquals("", bookingId.getText().toString());
		// For each station code, a .jpg picture and a .png map must appear with content in the
		// external files folder. Each file gets its own wait rather than being assumed already
		// written.
		for (String station : new String[] { "gbspx", "bebru", "nlama" }) {
			File picture = new File(home.getExternalFilesDir(null), "station_pic_eu_" + station + ".jpg");
			File map = new File(home.getExternalFilesDir(null), "station_map_eu_" + station + ".png");
			waitFor(() -> picture.length() > 0 && map.length() > 0);
		}
	}

	@Test
	public void emptyFieldsAndAStoredIdShowTheirErrorsAndImportNothing() {
		// Blank and space-only inputs both count as missing; the booker name is optional and gets
		// no error.
		fill("", "  ", "");
		// The done action on the last field triggers the same validation as the button.
		field(R.id.etBookerName).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("This field is required", field(R.id.etBookingId).getError().toString());
		assertEquals("This field is required", field(R.id.etLastname).getError().toString());

		// Storing a booking with the same id first makes the duplicate check reject the import.
		new BookingRepository(home).saveBooking(BookingRepositoryTest.booking("EU4821730", "2031-05-01 09:00:00"));
		fill("EU4821730", "Peeters", "");
		field(R.id.etBookerName).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("This booking is already imported", field(R.id.etBookingId).getError().toString());
		// The last name error from the first attempt is gone, so errors are reset on each submit.
		assertNull(field(R.id.etLastname).getError());
		// The form's loader with id 2 was never created by either failed attempt.
		assertNull(form.getLoaderManager().getLoader(2));
	}

	@Test
	public void unknownBookingShowsNotFoundAndNoNetworkTheNoInternetDialog() throws Exception {
		// The deep-link test finds this same id with another last name, so the server must match
		// on both fields.
		fill("EU4821730", "Smith", "");
		form.getView().findViewById(R.id.btnImportBooking).performClick();
		waitFor(() -> "Booking not found".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// Nothing is stored when the lookup fails.
		assertEquals(0, new BookingRepository(home).countUpcomingBookings());

		ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the form see no connection, so the second click shows a
		// dialog instead of sending a request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		form.getView().findViewById(R.id.btnImportBooking).performClick();
		// One idle is enough here because no background work is started.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getFragmentManager().findFragmentByTag("noInternet") instanceof NoInternetDialogFragment);
		assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(form.getLoaderManager().getLoader(2));
	}

	@Test
	public void deepLinkImportsAndOpensTheBooking() throws Exception {
		// The link carries booking_id and last_name as query parameters, and BookingsActivity
		// imports from them when it starts.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mytraincompanion://import?booking_id=EU4821730&last_name=Peeters"));
		BookingsActivity bookings = Robolectric.buildActivity(BookingsActivity.class, link).setup().get();
		// The detail fragment only replaces the container once the import has finished.
		waitFor(() -> bookings.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookingDetailFragment);

		BookingDetailFragment detail = (BookingDetailFragment) bookings.getFragmentManager().findFragmentById(R.id.fragment_container);
		assertEquals("EU4821730", detail.booking.getEuronetId());
		assertEquals(1, new BookingRepository(bookings).countUpcomingBookings());
		// The activity removes the data from its intent once the link has been handled.
		assertNull(bookings.getIntent().getData());
	}
}
