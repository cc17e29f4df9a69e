/*
 * Static wrapper that starts tracking a key event for long presses.
 */
package app.ui;

import android.view.KeyEvent;

class KeyTrackingHelper {
	public static void startTracking(KeyEvent e) {
		e.startTracking();
	}
}
