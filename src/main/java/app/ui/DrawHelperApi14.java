/*
 * Static wrappers that treat an opaque Object handle as an EdgeEffect, so callers can hold the
 * handle without naming the class. Every handle passed in must come from create, or the casts
 * throw ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * The API 14 draw helper: the handle is an EdgeEffect.
 */
class DrawHelperApi14 {

	public static Object create(Context context) {
		return new EdgeEffect(context);
	}

	public static void setDimensions(Object handle, int width, int height) {
		((EdgeEffect) handle).setSize(width, height);
	}

	public static boolean isReady(Object handle) {
		return ((EdgeEffect) handle).isFinished();
	}

	public static void reset(Object handle) {
		((EdgeEffect) handle).finish();
	}

	/**
	 * Returns true on every call, whatever the pull did.
	 */
	public static boolean setProgress(Object handle, float progress) {
		((EdgeEffect) handle).onPull(progress);
		return true;
	}

	public static boolean isActive(Object handle) {
		return !((EdgeEffect) handle).isFinished();
	}

	public static boolean drawOn(Object handle, Canvas canvas) {
		return ((EdgeEffect) handle).draw(canvas);
	}
}
