/*
 * Static logcat helpers that write info and error lines under the fixed tag Logger, whatever
 * Context is passed.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

/**
 * Logs messages of the helper code.
 */
public final class Logger {
    public static void info(Context context, String message) {
        Log.i("Logger", message);
    }

    public static void error(Context context, String message) {
        Log.e("Logger", message);
    }
}
