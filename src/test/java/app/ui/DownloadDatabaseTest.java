/*
 * Tests the timetable download started from the schedule screen's menu. setUp starts RailwayServer
 * on a free port and routes plain HTTP through it with the JVM proxy properties. It then installs
 * the bundled database and removes one station, so the installed copy differs from the served one.
 * confirm() picks the update menu item and accepts the dialog, and download() then runs the
 * started DownloadDatabaseService on the test thread and returns the first notification. The tests
 * cover a successful replacement, an unreachable server, a database path that cannot be written,
 * and a prompt that starts nothing while a download runs or no network is active.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.*;
import java.util.Collections;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import railwayserver.RailwayServer;

/** The timetable download; its (http) address reaches the stand-in server through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {
	private RailwayServer server;
	private Application app;
	private File database;
	private ScheduleSearchActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new RailwayServer();
		// Starting on port 0 lets the server take any free port, which it returns.
		String port = Integer.toString(server.start(0));
		// The download's http address goes through this proxy to the local server. tearDown clears
		// both properties so later tests connect directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		app = RuntimeEnvironment.getApplication();
		// Installs the bundled timetable before it is opened and edited below.
		new DatabaseUpgradeHelper(app).onDatabaseReady();
		database = app.getDatabasePath("re4adb");
		// An older timetable: one station less than the served one
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, 0);
		// With this station gone, the file no longer equals the served copy, so the byte
		// comparison in the success test shows that the file was really replaced.
		db.delete("stations", "stationCode = ?", new String[] {"GBSPX"});
		db.close();
		// The activity is built only after the database is ready, so it opens the edited
		// timetable.
		activity = Robolectric.buildActivity(ScheduleSearchActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	private void confirm() {
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.update_db, 0));
		// The first idle lets the confirmation dialog show; the second runs what the positive
		// button posts.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification download() {
		confirm();
		// getNextStartedService removes the intent it returns, so each started service is seen
		// once.
		Intent service = shadowOf(app).getNextStartedService();
		// handleIntent runs the service's work on the test thread, so the download has finished
		// when this returns.
		Robolectric.buildIntentService(DownloadDatabaseService.class, service).create().handleIntent();
		// Each test downloads once, so the first notification is the only one.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
	}

	@Test
	public void menuDownloadReplacesTheTimetable() throws Exception {
		Notification done = download();
		assertEquals(app.getString(R.string.download_done), done.tickerText.toString());
		assertEquals(ScheduleSearchActivity.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
		// On success, the database matches the served file byte for byte, and the temporary
		// re4adb_full file is gone.
		assertArrayEquals(Files.readAllBytes(Paths.get("target/assets/re4adb")), Files.readAllBytes(database.toPath()));
		assertFalse(new File(app.getFilesDir(), "re4adb_full").exists());
	}

	@Test
	public void failedDownloadKeepsTheOldTimetable() throws Exception {
		byte[] old = Files.readAllBytes(database.toPath());
		// With the server stopped, the proxy connection fails.
		server.stop();
		assertEquals(app.getString(R.string.download_failed), download().tickerText.toString());
		assertArrayEquals(old, Files.readAllBytes(database.toPath()));
	}

	@Test
	public void failedInstallIsReportedAsAFailure() throws Exception {
		// Replacing the database file with a directory of the same name lets the download succeed
		// while installing it fails.
		assertTrue(database.delete() && database.mkdir());
		assertEquals(app.getString(R.string.download_failed), download().tickerText.toString());
	}

	@Test
	public void promptStartsNoSecondDownloadNorOneOffline() {
		// A fake running DownloadDatabaseService makes the prompt see a download already in
		// progress.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, DownloadDatabaseService.class);
		ShadowActivityManager services = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		services.setServices(Collections.singletonList(running));
		confirm();
		assertNull(shadowOf(app).getNextStartedService());

		services.setServices(Collections.emptyList());
		// With no active network, confirming must start nothing and show the noInternet fragment
		// instead.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		confirm();
		assertNull(shadowOf(app).getNextStartedService());
		assertNotNull(activity.getFragmentManager().findFragmentByTag("noInternet"));
	}
}
