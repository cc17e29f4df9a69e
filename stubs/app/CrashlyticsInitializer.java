/*
 * start ignores its context and kits and keeps nothing.
 */
package app;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the Fabric initializer that starts the Crashlytics kit; crash reporting is not
 * served here, so starting does nothing.
 */
public final class CrashlyticsInitializer {

	public static void start(Context context, Crashlytics... kits) {
	}
}
