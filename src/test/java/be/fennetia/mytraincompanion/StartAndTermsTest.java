/*
 * Checks the first-run path through the start screens. SplashActivity opens LegalActivity until
 * the legal_accepted flag in the re4a preferences is true, and HomeActivity after that.
 * LegalActivity's accept control stores that flag, finishes and opens home, and the control is
 * hidden on later visits. nextStarted is the shared helper: it polls the main looper until the
 * given activity has started another one.
 */
package be.fennetia.mytraincompanion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import be.fennetia.mytraincompanion.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.LegalActivity;

@RunWith(RobolectricTestRunner.class)
public class StartAndTermsTest {

	/** Runs the main looper until the activity starts another one (the splash waits two seconds). */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		// Up to 100 rounds 100 ms apart allow about ten seconds of real time before the test fails
		// with "nothing started".
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing started");
	}

	@Test
	public void splashPreparesTheDatabaseThenOpensTermsOnFirstRunAndHomeOnceAccepted() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = nextStarted(splash);
		assertEquals(LegalActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The database file re4adb must already be larger than 10000 bytes once the splash has
		// moved on, so the splash prepares it before leaving.
		assertTrue(splash.getDatabasePath("re4adb").length() > 10000);

		// commit writes synchronously, so the second splash built below reads the accepted flag.
		splash.getSharedPreferences("re4a", 0).edit().putBoolean("legal_accepted", true).commit();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void termsShowAndAcceptStoresTheChoiceAndOpensHome() {
		LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
		WebView page = legal.findViewById(R.id.legal_web_container);
		// The terms page reaches the WebView as a data string, and the shadow keeps the last
		// loaded data for this check.
		assertTrue(shadowOf(page).getLastLoadData().data.contains("Terms of use"));

		ViewGroup accept = legal.findViewById(R.id.legal_accept_container);
		assertEquals(View.VISIBLE, accept.getVisibility());
		// The first child of the accept container is the accept control.
		accept.getChildAt(0).performClick();

		assertTrue(legal.getSharedPreferences("re4a", 0).getBoolean("legal_accepted", false));
		assertTrue(legal.isFinishing());
		Intent home = shadowOf(legal).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Building HomeActivity from the started Intent checks that home can start with what the
		// legal screen passes.
		Robolectric.buildActivity(HomeActivity.class, home).setup();

		// On a second visit the stored flag hides the accept container.
		legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
		assertEquals(View.GONE, legal.findViewById(R.id.legal_accept_container).getVisibility());
	}
}
