/*
 * Tests the schedule search screen online against RailwayServer (webservice.host points at its
 * port) and offline against the bundled timetable. AsyncTasks are not run when they are submitted:
 * they go into the tasks list, and runTasks runs them one by one after the screen is set up,
 * idling the main looper after each. start() writes the cities, next Monday and the hour into
 * SearchPreferences before launching, and searchAgain reopens the header dialog so the screen
 * reads those preferences again. shown() flattens a view tree's visible text so that whole rows
 * can be compared as strings. The last tests follow the book button into RedirectActivity and
 * drive its animation through reflection.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import be.fennetia.mytraincompanion.RedirectActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import railwayserver.RailwayServer;

/** Schedule search, online (stand-in server) or offline (bundled timetable), and the book link. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSearchTest {
	/**
	 * TemporalAdjusters.next gives a Monday strictly after today, so on a Monday the search falls
	 * a week later and is never in the past.
	 */
	private static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
	/**
	 * This is the day/month/year form the header and segment rows show.
	 */
	private static final String DAY = MONDAY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	private RailwayServer server;
	private Context app;
	/**
	 * This list is filled by the executor installed in setUp and emptied only by runTasks.
	 */
	private final List<Runnable> tasks = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = new RailwayServer();
		System.setProperty("webservice.host", "http://127.0.0.1:" + server.start(0));
		app = RuntimeEnvironment.getApplication();
		new DatabaseUpgradeHelper(app).onDatabaseReady();
		// Tasks run once the screen is up, as their results come on a device
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
	}

	@After
	public void tearDown() {
		System.clearProperty("webservice.host");
		server.stop();
	}

	/** The screen on the cities (ids) the home form remembers, next Monday at the hour. */
	private ScheduleSearchActivity start(long origin, long destination, int hour, boolean startSearching) {
		// The arguments are city ids, not positions in a list.
		SearchPreferences.saveCity(app, CitySelectFragment.Field.ORIGIN, origin);
		SearchPreferences.saveCity(app, CitySelectFragment.Field.DESTINATION, destination);
		SearchPreferences.saveDate(app, MONDAY.getDayOfMonth(), MONDAY.getMonthValue(), MONDAY.getYear());
		SearchPreferences.saveTime(app, hour, 0);
		Intent intent = new Intent(app, ScheduleSearchActivity.class);
		// With the startSearching extra the screen searches as it opens; the tests without it
		// start the search by a click.
		ScheduleSearchActivity activity = Robolectric.buildActivity(ScheduleSearchActivity.class,
				startSearching ? intent.putExtra("startSearching", true) : intent).setup().get();
		// Searches queued during setup run only here, after the screen is up.
		runTasks();
		return activity;
	}

	private void runTasks() {
		// The loop runs until the list is empty because a task's result, delivered on idle, can
		// queue another task.
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void searchAgain(ScheduleSearchActivity activity) {
		// Clicking the header opens the search dialog, and clicking its swap_wrapper view starts a
		// search with whatever SearchPreferences now hold.
		click(activity.findViewById(R.id.results_header));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.swap_wrapper));
		runTasks();
	}

	private static String shown(View view) {
		// Each TextView adds its text and one space, and only VISIBLE children are recursed into.
		// For example, the header reads "Brussels Paris " plus the day, "  |  07:00 ", because the
		// separator and time view holds its own padding.
		String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			text += child.getVisibility() == View.VISIBLE ? shown(child) : "";
		}
		return text;
	}

	@Test
	public void onlineSolutionsThenDialogSearchDetailAndStation() {
		// Cities 1 and 3 at 07:00, searched online. No toast means the offline notice did not
		// appear.
		ScheduleSearchActivity activity = start(1, 3, 7, true);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("Brussels Paris " + DAY + "  |  07:00 ", shown(activity.findViewById(R.id.results_header)));
		ListView list = activity.findViewById(R.id.results_list);
		// The list's footer rows are subtracted, so only solutions are counted.
		assertEquals(3, list.getCount() - list.getFooterViewsCount());
		assertTrue(shown(list.getChildAt(0)).startsWith("07:13 Brussels-South 08:35 Paris Gare du Nord 01:22 0 changes Train 9314 in "));

		// Only the preferences change; searchAgain makes the open screen use cities 7 and 5.
		SearchPreferences.saveCity(app, CitySelectFragment.Field.ORIGIN, 7);
		SearchPreferences.saveCity(app, CitySelectFragment.Field.DESTINATION, 5);
		searchAgain(activity);
		View row = ((ListView) activity.findViewById(R.id.results_list)).getChildAt(0);
		assertTrue(shown(row).startsWith("08:01 London St Pancras International 14:01 Amsterdam Central 05:00 1 changes Several trains "));
		// Tapping a row's train area opens the detail, which lists one row per segment.
		click(row.findViewById(R.id.home_schedule_result_fragment_item_train_container));
		ListView segments = activity.findViewById(R.id.list);
		assertEquals(2, segments.getCount());
		assertEquals("Brussels-South > Amsterdam Central " + DAY + " | 11:52 - 14:01 9319 ", shown(segments.getChildAt(1)));
		click(activity.findViewById(R.id.segment_origin_layout));
		Intent station = shadowOf(activity).getNextStartedActivity();
		assertEquals(StationActivity.class.getName(), station.getComponent().getClassName());
		// Tapping the segment's origin opens StationActivity with that station's id, 8 here.
		assertEquals(8L, station.getLongExtra("stationId", 0));
	}

	@Test
	public void formSearchWithoutSolutionsShowsEmptyText() {
		// Cities 1 and 4 have no solution, so the empty text shows and the list is hidden.
		ScheduleSearchActivity activity = start(1, 4, 7, false);
		click(activity.findViewById(R.id.swap_wrapper));
		runTasks();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.results_empty).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.results_list).getVisibility());
	}

	@Test
	public void offlineWithoutNetworkScrolledToTimeAndWhenOnlineFails() {
		// The network info is kept so it can be restored for the online half of the test.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = connectivity.getActiveNetworkInfo();
		// Both the active network and the mobile network are removed, so the screen searches
		// offline and says so in a toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		ScheduleSearchActivity activity = start(1, 5, 10, true);
		assertEquals(app.getString(R.string.schedule_offline_results), ShadowToast.getTextOfLatestToast());
		ListView list = activity.findViewById(R.id.results_list);
		// The whole day (07:52, 11:52, 16:52), the 11:52 the top row shown in full
		assertEquals(3, list.getCount() - list.getFooterViewsCount());
		int i = 0;
		// Rows partly scrolled above the list have a negative top, so this finds the first row
		// shown in full.
		while (list.getChildAt(i).getTop() < 0) {
			i++;
		}
		assertTrue(shown(list.getChildAt(i)).startsWith("11:52 "));

		shadowOf(connectivity).setActiveNetworkInfo(active);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, active);
		// The network is back but the server is gone, so the online search fails. A second toast
		// follows, and the three offline rows remain.
		server.stop();
		searchAgain(activity);
		assertEquals(2, ShadowToast.shownToastCount());
		list = activity.findViewById(R.id.results_list);
		assertEquals(3, list.getCount() - list.getFooterViewsCount());
	}

	@Test
	public void onlineSolutionsAtUnknownStationsDropped() {
		ScheduleSearchActivity activity = start(1, 7, 7, true);
		// Cities 1 and 7 give exactly one online solution.
		assertEquals(1, activity.getSchedule().getScheduleSolutions().size());
		// St Pancras leaves the database; the list's own station cache still holds it
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("re4adb").getPath(), null, 0);
		db.delete("stations", "stationCode = ?", new String[] {"GBSPX"});
		db.close();
		searchAgain(activity);
		// With its station gone, the solution is dropped and the empty text shows.
		assertEquals(0, activity.getSchedule().getScheduleSolutions().size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.results_empty).getVisibility());
	}

	@Test
	public void detailThroughAStationMissingLocallyShowsItsCode() {
		ScheduleSearchActivity activity = start(7, 5, 7, true);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("re4adb").getPath(), null, 0);
		// The segment now passes a station that the database lacks, so its raw code BEBRU appears
		// in place of a name.
		db.delete("stations", "stationCode = ?", new String[] {"BEBRU"});
		db.close();
		click(((ListView) activity.findViewById(R.id.results_list)).getChildAt(0).findViewById(R.id.home_schedule_result_fragment_item_train_container));
		ListView segments = activity.findViewById(R.id.list);
		assertEquals("BEBRU > Amsterdam Central " + DAY + " | 11:52 - 14:01 9319 ", shown(segments.getChildAt(1)));
	}

	@Test
	public void bookOpensShopLinkAfterRedirectAnimation() throws Exception {
		ScheduleSearchActivity activity = start(1, 3, 7, false);
		// Without a search running, this button starts RedirectActivity with the shop address as
		// its "uri" extra.
		click(activity.findViewById(R.id.button_search));
		Intent redirect = shadowOf(activity).getNextStartedActivity();
		String uri = redirect.getStringExtra("uri");
		// The expected address carries both city codes, the date in ISO form (LocalDate.toString)
		// and the hour with its colon URL-encoded as %3A.
		assertEquals("http://www.ticketshop-world.example/spip.php?page=sales&re_domain=ptp&cmpid=APP_CTA_BOOK&re_oper=form"
				+ "&re_origincitycode=BEBRU&re_destinationcitycode=FRPAR&re_departuredate-alt=" + MONDAY + "&re_departuredate_hour=07%3A00", uri);

		// Restored 6.5 s into the animation, it ends on its first frame, drawn on a surface over a bitmap
		Bundle saved = new Bundle();
		// Passing the bundle to create() makes the activity read start_time as if it were restored
		// from saved state.
		saved.putLong("start_time", System.currentTimeMillis() - 6500);
		ActivityController<RedirectActivity> controller = Robolectric.buildActivity(RedirectActivity.class, redirect).create(saved);
		// Reflection swaps the progress view's SurfaceHolder for a proxy. The proxy returns the
		// test Surface and a Canvas over a 480x800 bitmap, and null for every other method.
		Field view = RedirectActivity.class.getDeclaredField("progressView");
		view.setAccessible(true);
		Object progress = view.get(controller.get());
		Field holder = progress.getClass().getDeclaredField("holder");
		holder.setAccessible(true);
		Surface surface = new Surface(new SurfaceTexture(0));
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		holder.set(progress, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.getName().equals("lockCanvas") ? canvas : null));
		controller.start().resume().visible();
		runTasks();
		Intent opened = null;
		// The animation runs on its own thread, so this polls for up to 50 rounds of 100 ms (5 s)
		// until the ACTION_VIEW intent appears.
		for (int i = 0; i < 50 && opened == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			opened = shadowOf(controller.get()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(uri, opened.getDataString());
		assertTrue(controller.get().isFinishing());
		assertEquals(1, RedirectActivity.getContainer(controller.get()).getChildCount());
	}

	@Test
	public void redirectLeftBeforeItsPicturesLoadPaintsNothing() throws Exception {
		// Pausing straight after setup, before the queued picture loads run, must leave the
		// progress view's drawing thread null.
		ActivityController<RedirectActivity> controller = Robolectric.buildActivity(RedirectActivity.class, new Intent().putExtra("uri", "http://shop.example")).setup();
		controller.pause();
		runTasks();
		Field view = RedirectActivity.class.getDeclaredField("progressView");
		view.setAccessible(true);
		Object progress = view.get(controller.get());
		Field thread = progress.getClass().getDeclaredField("thread");
		thread.setAccessible(true);
		assertNull(thread.get(progress));
	}
}
