/*
 * Drives HomeActivity's search form, next-trip card, side drawer and network handling under
 * Robolectric, with the database readied before each test. pick chooses a city: it opens the
 * picker fragment by tag, filters it through its SearchView and clicks the last row. setDate goes
 * through the date dialog. load and settle give background loaders and the drawer animation time
 * to finish. booking builds a Booking from JSON with a forward and an optional return product. The
 * search form is stored in the search_preferences file and read back by later instances, which the
 * remembering test relies on.
 */
package be.fennetia.mytraincompanion.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.BookingsActivity;
import be.fennetia.mytraincompanion.bookings.model.Booking;

import com.google.gson.GsonBuilder;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.BookingRepository;
import app.ui.DatabaseUpgradeHelper;
import app.ui.ScheduleSearchActivity;
import app.ui.StationActivity;

/** Home and the side menu on it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		new DatabaseUpgradeHelper(RuntimeEnvironment.getApplication()).onDatabaseReady();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the drawer's slide to its end (its animation moves on each draw's computeScroll). */
	private static void settle(Activity activity) {
		// 40 steps of 20 ms give 800 ms of looper time. computeScroll is called directly because
		// no real drawing happens to advance the slide.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.findViewById(R.id.drawerLayout).computeScroll();
		}
	}

	/** Idles the main looper while the city loaders query in the background. */
	private static void load() {
		// About 300 ms of real time across ten rounds, idling the looper each time so loader
		// results are delivered.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens the city picker from the form, types the query and picks the last row. */
	private static void pick(HomeActivity home, int field, String tag, String query) {
		home.findViewById(field).performClick();
		load();
		View picker = home.getFragmentManager().findFragmentByTag(tag).getView();
		((SearchView) picker.findViewById(R.id.city_search)).setQuery(query, false);
		load();
		ListView list = picker.findViewById(R.id.city_list);
		// The row's own id is passed, as a real click would pass it.
		int last = list.getCount() - 1;
		list.performItemClick(null, last, list.getItemIdAtPosition(last));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void setDate(HomeActivity home, int year, int month, int day) {
		home.findViewById(R.id.relative_layout_3).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, as in Calendar.
		dialog.updateDate(year, month, day);
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Booking booking(String euronetId, String forward, String back) {
		// The departure date carries the day and the departure time carries the time of day on 1
		// January 1970; every arrival is 23:00.
		String ptp = "{'originStation':{'name':'%s'},'destinationStation':{'name':'%s'},'departureDate':'%sT00:00:00',"
				+ "'departureTime':'1970-01-01T%s','arrivalTime':'1970-01-01T23:00:00'}";
		// The booking date is the return's when there is one, else the forward's. Each string is
		// split at fixed places: "2041-05-01T09:00:00" gives "2041-05-01" and "09:00:00".
		String json = "{'euronetId':'" + euronetId + "','date':'" + (back == null ? forward : back) + "','tickets':[{'forwardPtpProduct':"
				+ String.format(ptp, "Brussels-South", "Paris Nord", forward.substring(0, 10), forward.substring(11))
				+ (back == null ? "" : ",'returnPtpProduct':" + String.format(ptp, "Paris Nord", "Brussels-South", back.substring(0, 10), back.substring(11)))
				+ "}]}";
		return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(json.replace('\'', '"'), Booking.class);
	}

	@Test
	public void pickTwoCitiesAndSearchOpensTheScheduleSearch() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		pick(home, R.id.origin, "selectOriginCity", "Bru");
		pick(home, R.id.destination, "selectDestinationCity", "Par");
		assertEquals("Brussels", text(home, R.id.origin_text));
		assertEquals("Paris", text(home, R.id.destination_text));

		// Clicking swap_wrapper is what starts the search in this layout.
		home.findViewById(R.id.swap_wrapper).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(ScheduleSearchActivity.class.getName(), search.getComponent().getClassName());
		assertTrue(search.getBooleanExtra("startSearching", false));
		// Only the reorder flag is checked, by masking, so other flags on the Intent do not
		// matter.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, search.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}

	@Test
	public void searchWithACityMissingOrAPastDateStays() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		pick(home, R.id.origin, "selectOriginCity", "Bru");
		home.findViewById(R.id.swap_wrapper).performClick();
		// A missing destination turns its hint red, 0xFFFF0000, and nothing is started.
		assertEquals(0xFFFF0000, ((TextView) home.findViewById(R.id.destination_text)).getCurrentHintTextColor());
		assertNull(shadowOf(home).getNextStartedActivity());

		pick(home, R.id.destination, "selectDestinationCity", "Par");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		setDate(home, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		home.findViewById(R.id.swap_wrapper).performClick();
		// A date before today is refused with a toast, even though both cities are set.
		assertEquals(home.getString(R.string.error_date_not_valid), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theSearchIsRememberedButNeverInThePast() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		pick(home, R.id.origin, "selectOriginCity", "Lon");
		pick(home, R.id.destination, "selectDestinationCity", "Ams");
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// Month 4 is May, so the date shows as 02/05 of next year, which keeps it in the future.
		setDate(home, year, 4, 2);
		home.findViewById(R.id.relative_layout_1).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 5);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("02/05/" + year, text(home, R.id.date));

		// A fresh instance reads the cities, date and time stored by the previous one.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("London", text(home, R.id.origin_text));
		assertEquals("Amsterdam", text(home, R.id.destination_text));
		assertEquals("02/05/" + year, text(home, R.id.date));
		assertEquals("07:05", text(home, R.id.time));

		SharedPreferences preferences = home.getSharedPreferences("search_preferences", 0);
		// Moving the stored year three years back puts the saved date in the past. The next start
		// shows today instead and also writes the current year back.
		preferences.edit().putInt("year", year - 3).commit();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Calendar now = Calendar.getInstance();
		assertEquals(String.format("%02d/%02d/%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)), text(home, R.id.date));
		assertEquals(now.get(Calendar.YEAR), preferences.getInt("year", 0));
	}

	@Test
	public void theNextTripIsTheEarliestDepartureStillToCome() {
		BookingRepository repository = new BookingRepository(Robolectric.buildActivity(Activity.class).get());
		// EU1 starts on 1 May and EU2's forward trip is long past, so EU2's return on 20 April
		// 2041 is the earliest departure still to come. It is earlier than EU3's on 25 April, so
		// the card shows the trip back from Paris Nord at 10:30 - 23:00.
		repository.saveBooking(booking("EU1", "2041-05-01T09:00:00", "2041-05-09T17:00:00"));
		repository.saveBooking(booking("EU2", "2020-05-01T09:00:00", "2041-04-20T10:30:00"));
		repository.saveBooking(booking("EU3", "2041-04-25T09:00:00", null));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		assertEquals("Paris Nord > Brussels-South", text(home, R.id.bookings_trip_from_to));
		assertTrue(text(home, R.id.bookings_trip_date).endsWith("Saturday 20 April 2041 | 10:30 - 23:00"));
		assertEquals(View.GONE, home.findViewById(R.id.bookings_noBooking).getVisibility());
		// The list counts all three bookings, including EU2 whose outward trip is already past.
		assertEquals(3, ((ListView) home.findViewById(R.id.bookings)).getCount());
		home.findViewById(R.id.bookings_hasBooking).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(BookingsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("EU2", repository.getBooking(open.getLongExtra("bookingsId", 0)).getEuronetId());
	}

	@Test
	public void theDrawerOpensWithTheHomeButtonAndStartsATileScreenOnceClosed() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The booking saved next only shows in the count after the drawer is opened, so the count
		// is read again on opening.
		assertEquals("0", text(home, R.id.homemenu_navigation_count));
		new BookingRepository(home).saveBooking(booking("EU1", "2041-05-01T09:00:00", null));

		shadowOf(home).clickMenuItem(android.R.id.home);
		settle(home);
		assertEquals("1", text(home, R.id.homemenu_navigation_count));
		home.findViewById(R.id.homemenu_navigation_tickets).performClick();
		// Nothing starts while the drawer is still closing; the station screen starts only once
		// settle has finished the slide.
		assertNull(shadowOf(home).getNextStartedActivity());
		settle(home);
		Intent station = shadowOf(home).getNextStartedActivity();
		assertEquals(StationActivity.class.getName(), station.getComponent().getClassName());
		// Compared whole, so the reorder flag must be the only one set.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, station.getFlags());

		// A menu key release opens the drawer again for the title click.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		settle(home);
		home.findViewById(R.id.homemenu_title).performClick();
		settle(home);
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMenuPanelIsDisabledWhileTheNetworkIsLost() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View overlay = home.findViewById(R.id.homemenu_overlay);
		View panel = (View) overlay.getParent();
		ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();

		// A null active network plus the connectivity broadcast makes home treat the network as
		// lost. The panel dims to half alpha, the overlay shows and the search button's tag
		// becomes false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.5f, panel.getAlpha(), 0f);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertFalse((Boolean) home.findViewById(R.id.button_search).getTag());

		// Restoring the saved network info and broadcasting again brings the panel back to full
		// alpha and hides the overlay.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1f, panel.getAlpha(), 0f);
		assertEquals(View.GONE, overlay.getVisibility());
	}
}
