/*
 * Splash screen that sets up crash reporting, analytics configuration and conversion reporting,
 * then locks orientation by screen size. On each start a DatabaseInitTask prepares the database on
 * a worker thread and then schedules a SplashTimerTask on a Timer after splashDelay; onStop
 * cancels both. onResume and onPause bracket lifecycle data collection and record a splash page
 * view.
 */
package be.fennetia.mytraincompanion;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.adobe.mobile.Config;
import com.crashlytics.android.Crashlytics;
import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import java.util.Timer;

import app.ui.AssetDatabaseHelper;
import app.CrashlyticsInitializer;
import app.ui.DatabaseUpgradeHelper;
import app.ui.SplashTimerTask;
import app.ui.TrackingHelper;

public class SplashActivity extends Activity {
	/**
	 * Milliseconds between the database being ready and the SplashTimerTask running.
	 */
	private final long splashDelay = 2000;
	private DatabaseInitTask initTask;
	/**
	 * Null until the first DatabaseInitTask finishes, then replaced by each later one.
	 */
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        CrashlyticsInitializer.start(this, new Crashlytics());
        
		setContentView(R.layout.activity_splash);
        
        Config.setContext(this.getApplicationContext());
        Config.setDebugLogging(true);
        
        Log.e("TrackingHelper", "configureAppMeasurement (line 293): ");
        
        AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(getApplicationContext(), "YOUR_CONVERSION_ID");
     	AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(),
     	        "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "My Train Companion for Android", false);
        
		// SCREENLAYOUT_SIZE_MASK isolates the size bits of screenLayout before comparing.
		if ((getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ) {
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ); // Normal-size screens use portrait, all others landscape.
		} else {
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
		}

	}

	/**
	 * Prepares the database in the background, then waits two seconds and
	 * runs a {@link SplashTimerTask}.
	 */
	public final class DatabaseInitTask extends AsyncTask<Void, Void, Void> {
		public final Activity activity = SplashActivity.this;

		@Override
		protected final Void doInBackground(Void... none) {
			// The helper is created, used and closed within this one call on the worker thread.
			AssetDatabaseHelper dbHelper = new DatabaseUpgradeHelper(getApplicationContext());
			dbHelper.onDatabaseReady();
			dbHelper.close();
			return null;
		}

		@Override
		protected final void onPostExecute(Void v) {
			super.onPostExecute(v);
			// Timer runs the task on its own background thread after splashDelay, not on the UI
			// thread.
			SplashTimerTask task = new SplashTimerTask(this);
			timer = new Timer();
			timer.schedule(task, splashDelay);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A fresh task on every start, since an AsyncTask instance can be executed only once.
		initTask = new SplashActivity.DatabaseInitTask();
		initTask.execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// What the last start began is stopped, so only the next start opens the next screen; the
		// timer's thread ends with it.
		initTask.cancel(false);
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored on the splash screen.
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseCollectingLifecycleData in onPause, so collection covers only the
        // resumed period.
        Config.collectLifecycleData(this);
        Log.e("TrackingHelper", "startActivity (line 270): ");
		TrackingHelper.trackPage(TrackingHelper.PageName.SPLASH, getResources()
				.getString(R.string.countryLanguageColumn));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        Log.e("TrackingHelper", "stopActivity (line 270): ");
    }
    
}
