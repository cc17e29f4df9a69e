/*
 * Drives the launched app screen by screen under Robolectric and saves each screen as an image. A
 * local RailwayServer is started first, and the web service host and the HTTP proxy properties
 * both point at its port. The loop then lays out each activity's decor view at 480x800, draws it
 * into a bitmap and writes it as a numbered PNG. It then waits for the activity to start another
 * one and builds that next. The run ends when no start arrives within the wait.
 */
package be.fennetia.mytraincompanion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.LegalActivity;
import railwayserver.RailwayServer;

/**
 * The app's start, as the launcher runs it, with the stand-in server up: the splash screen, then
 * each screen that the one before starts (the terms are accepted), each saved as a picture under
 * target/screens. Run with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		RailwayServer server = new RailwayServer();
		// start returns the port the server listens on, and the three properties below all reuse
		// it.
		String port = Integer.toString(server.start(0));
		System.setProperty("webservice.host", "http://127.0.0.1:" + port);
		// With the standard proxy properties set as well, plain HTTP requests are also sent to the
		// local server, not only those built from webservice.host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		File folder = new File("target/screens");
		folder.mkdirs();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int n = 1; activity != null; n++) {
			// Runs the pending main-looper work so the screen's content is in place before it is
			// drawn.
			shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			// No real window sizes the decor view here, so it is measured and laid out by hand;
			// without this it would draw at zero size.
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The counter keeps the files in start order, for example 1-SplashActivity.png and
			// then 2-LegalActivity.png.
			String name = n + "-" + activity.getClass().getSimpleName() + ".png";
			try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen " + name);
			// The legal screen starts nothing until its terms are accepted, so its first accept
			// child is clicked to keep the run going.
			if (activity instanceof LegalActivity) {
				((ViewGroup) activity.findViewById(R.id.legal_accept_container)).getChildAt(0).performClick();
			}
			Intent next = null;
			// Up to 40 rounds 100 ms apart give about four seconds, which covers the splash delay
			// before it starts the next screen.
			for (int i = 0; i < 40 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(activity).getNextStartedActivity();
				Thread.sleep(100);
			}
			// The next activity is built from the started Intent so its extras reach it; with no
			// start, activity becomes null and the loop stops.
			activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		server.stop();
	}
}
