/*
 * Tests the stations screen on the bundled timetable. Pictures and maps are downloaded through
 * RailwayServer, which serves as the JVM's HTTP proxy. Searches and downloads finish on background
 * threads, so waitUntil polls while idling the main looper. The small readers then take titles,
 * texts and drawables from rows built by the adapter or from the details view. A downloaded image
 * is told apart from a resource placeholder by being a BitmapDrawable 320 pixels wide. The tests
 * cover search by name, details and links, a station without information, changing the station
 * while images load, and failed downloads.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import railwayserver.RailwayServer;

/** The stations screen over the bundled timetable, pictures and maps from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {
	/**
	 * The field is initialised with each test instance, once the Robolectric runner has set up the
	 * application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private RailwayServer server;

	@Before
	public void setUp() throws Exception {
		// The database is installed before any activity opens it.
		new DatabaseUpgradeHelper(app).onDatabaseReady();
		server = new RailwayServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The proxy port is the server's free port; the failure test overrides it with a port that
		// has no listener.
		System.setProperty("http.proxyPort", Integer.toString(server.start(0)));
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Idles the main looper while the loaders work in the background. */
	private static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of idling and sleeping 50 ms, about 5 s. The final state is returned so
		// a caller can assert on it or let a later assertion give a clearer message.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}

	private static String titles(ListView list) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Passing a null convertView builds a fresh row for every position, including rows
			// that are not on screen.
			titles.append(text(list.getAdapter().getView(i, null, list), R.id.title)).append(';');
		}
		return titles.toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int resId(View parent, int id) {
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static boolean downloaded(View parent, int id) {
		Drawable image = ((ImageView) parent.findViewById(id)).getDrawable();
		// Only a BitmapDrawable exactly 320 pixels wide counts as downloaded; resource
		// placeholders do not.
		return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 320;
	}

	@Test
	public void searchOpensStationWithItsInformationPictureMapAndLinks() throws Exception {
		// A matching activity is registered for the station's geo URI so the map tap can resolve
		// it.
		ResolveInfo maps = new ResolveInfo();
		maps.activityInfo = new ActivityInfo();
		maps.activityInfo.packageName = "maps";
		maps.activityInfo.name = "Maps";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:48.880900,2.355300?z=15")), maps);
		StationActivity activity = Robolectric.buildActivity(StationActivity.class).setup().get();
		((StationListFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container)).searchView.setQuery("Par", false);
		ListView list = activity.findViewById(R.id.list_stations);
		// The query is filtered in the background, so the test waits until "Par" leaves one
		// station.
		waitUntil(() -> list.getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Paris - France", text(row, R.id.description));
		// In the one-pane layout, the item click replaces the list in fragment_container with the
		// station's details.
		list.performItemClick(row, 0, list.getItemIdAtPosition(0));
		shadowOf(Looper.getMainLooper()).idle();

		View station = activity.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
		assertEquals("Paris Gare du Nord", activity.getActionBar().getTitle());
		assertEquals("Paris - France", text(station, R.id.details_subtitle));
		assertEquals("18 Rue de Dunkerque\n75010 Paris", text(station, R.id.details_address));
		assertEquals("Station: 05:00 - 01:15", text(station, R.id.details_note));
		assertEquals("Things to see near Paris Gare du Nord", text(station, R.id.details_price_title));
		assertTrue(waitUntil(() -> downloaded(station, R.id.details_picture) && downloaded(station, R.id.details_map)));
		// The downloaded picture is also saved under the external files dir in a file named after
		// the station code.
		assertTrue(new File(activity.getExternalFilesDir(null), "station_pic_eu_frpno.jpg").exists());

		View map = station.findViewById(R.id.details_map);
		long now = SystemClock.uptimeMillis();
		// A DOWN and an UP 80 ms and one pixel apart make a tap, which opens the geo URI.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 41, 40, 0));
		assertEquals("geo:48.880900,2.355300?z=15", shadowOf(app).getNextStartedActivity().getDataString());
		station.findViewById(R.id.details_station_pdf).performClick();
		assertEquals("http://static.images.example/squelettes/img/rail-stations/FRPNO_en.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void searchMatchesTheStartOfTheLocalEnglishOrInformationNameOfStationsWithCoordinates() throws Exception {
		StationActivity activity = Robolectric.buildActivity(StationActivity.class).setup().get();
		SearchView search = ((StationListFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container)).searchView;
		ListView list = activity.findViewById(R.id.list_stations);
		// Each case pairs a query with the expected titles. The empty query lists every station
		// with coordinates, alphabetically. Local, English and information names match only at
		// their start, which is why "Nord" finds nothing.
		String[][] cases = {
				{"", "Amsterdam Centraal;Antwerp-Central;Brussels-Midi;Cologne Central;Lille-Europe;Paris Gare du Nord;St Pancras International;"},
				{"Köln", "Cologne Central;"},
				// Brussels-Central has no coordinates
				{"Brussels", "Brussels-Midi;"},
				{"Bruxelles", "Brussels-Midi;"},
				{"St Pancras", "St Pancras International;"},
				{"Nord", ""}};
		for (String[] c : cases) {
			search.setQuery(c[0], false);
			// The wait's result is ignored so the assertion, labelled with the query, reports any
			// mismatch.
			waitUntil(() -> titles(list).equals(c[1]));
			assertEquals(c[0], c[1], titles(list));
		}
	}

	@Test
	@Config(qualifiers = "large")
	public void stationWithoutInformationOpenedByIdShowsNoInformationSectionAndIsMarkedInTheList() throws Exception {
		// Station id 3 is opened directly, and the large layout shows the list and the details
		// side by side.
		StationActivity activity = Robolectric.buildActivity(StationActivity.class, new Intent(app, StationActivity.class).putExtra("stationId", 3L)).setup().get();
		ListView list = activity.findViewById(R.id.list_stations);
		// The whole list of seven stations has to load before its rows are read.
		waitUntil(() -> list.getCount() == 7);
		View central = list.getAdapter().getView(1, null, list);
		View midi = list.getAdapter().getView(2, null, list);
		assertEquals("Antwerp-Central", text(central, R.id.title));
		assertEquals(R.drawable.station_info_unavailable, resId(central, R.id.thumbnail));
		assertEquals(R.drawable.station_info_available, resId(midi, R.id.thumbnail));
		// A station without information gets a grey row background, and one with information gets
		// a transparent one.
		assertEquals(0xffd4d4d4, ((ColorDrawable) central.getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) midi.getBackground()).getColor());

		View station = activity.getFragmentManager().findFragmentById(R.id.station_result_fragment).getView();
		assertEquals("Antwerp-Central", text(station, R.id.details_title));
		assertEquals("Antwerp - Belgium", text(station, R.id.details_subtitle));
		assertEquals(R.drawable.stationinfo_grey, resId(station, R.id.details_icon));
		// Every information section stays GONE for this station, while its picture and map still
		// download.
		for (int id : new int[] {R.id.details_note, R.id.details_price_block, R.id.details_services, R.id.details_lines, R.id.details_station_pdf}) {
			assertEquals(View.GONE, station.findViewById(id).getVisibility());
		}
		assertTrue(waitUntil(() -> downloaded(station, R.id.details_picture) && downloaded(station, R.id.details_map)));
	}

	@Test
	@Config(qualifiers = "large")
	public void aStationPickedWhileAnothersImagesLoadGetsItsOwn() throws Exception {
		StationActivity activity = Robolectric.buildActivity(StationActivity.class).setup().get();
		// Station 4 is selected while station 6's images are still loading, and station 4's
		// downloads must still end up in the details view.
		activity.onStationSelected(6);
		activity.onStationSelected(4);
		View station = activity.getFragmentManager().findFragmentById(R.id.station_result_fragment).getView();
		assertTrue(waitUntil(() -> downloaded(station, R.id.details_picture) && downloaded(station, R.id.details_map)));
	}

	@Test
	public void failedDownloadsLeaveThePicturePlaceholderAndGiveTheMapOne() throws Exception {
		// Binding and then closing a socket gives a port with no listener, so every proxied
		// download fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
		}
		// Opened from a schedule, then brought to the front from a booking with another station
		ActivityController<StationActivity> controller = Robolectric.buildActivity(StationActivity.class, new Intent(app, StationActivity.class).putExtra("stationId", 4L)).setup();
		// The REORDER_TO_FRONT intent must replace the shown station 4 with station 6.
		controller.newIntent(new Intent(app, StationActivity.class).putExtra("stationId", 6L).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		shadowOf(Looper.getMainLooper()).idle();
		View station = controller.get().getFragmentManager().findFragmentById(R.id.fragment_container).getView();
		assertEquals("Amsterdam Centraal", text(station, R.id.details_title));
		// After the failed download the map gets its placeholder resource, and the picture keeps
		// its own placeholder.
		assertTrue(waitUntil(() -> resId(station, R.id.details_map) == R.drawable.nomap_placeholder));
		assertEquals(R.drawable.noimage_placeholder, resId(station, R.id.details_picture));
	}
}
