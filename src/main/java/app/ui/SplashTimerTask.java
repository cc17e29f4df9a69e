/*
 * Timer task that ends the splash screen, then opens the home screen if the legal terms were
 * accepted or the legal screen if not. The flag is read from the private re4a preferences.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import be.fennetia.mytraincompanion.SplashActivity;
import be.fennetia.mytraincompanion.home.HomeActivity;

import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask {
	
	private SplashActivity.DatabaseInitTask host;
	
	public SplashTimerTask(SplashActivity.DatabaseInitTask host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		host.activity.finish();
		SharedPreferences prefs = host.activity.getSharedPreferences("re4a", Context.MODE_PRIVATE);
		// Defaults to false, so a first launch always goes to the legal screen.
		boolean legalExplicitelyAccepted = prefs.getBoolean(LegalActivity.legalAcceptedKey, false);
		if(legalExplicitelyAccepted) {
			Intent intent = new Intent(host.activity.getApplicationContext(), HomeActivity.class);
			host.activity.startActivity(intent);
			Log.e("CopyDatabaseTask", "run (line 102): START ACTIVITY HOME");
		} else {
			Intent intent = new Intent(host.activity.getApplicationContext(), LegalActivity.class);
			host.activity.startActivity(intent);
		}
	}
	
}
