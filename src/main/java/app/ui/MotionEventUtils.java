/*
 * Static pass-throughs to MotionEvent pointer queries. Pointer ids stay fixed through a gesture
 * while indexes can shift, so map an id to an index first.
 */
package app.ui;

import android.view.MotionEvent;

/**
 * Static helpers for multi-touch {@link MotionEvent} queries.
 *
 */
class MotionEventUtils {

    /**
     * Gives -1 when the event holds no pointer with that id.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
    	return event.findPointerIndex(pointerId);
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
    	return event.getPointerId(pointerIndex);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
    	return event.getX(pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public static int getPointerCount(MotionEvent event) {
		return event.getPointerCount();
	}
    
}
