/*
 * Static helpers that pass per-pointer X and Y velocity reads straight to the given
 * VelocityTracker.
 */
package app.ui;

import android.view.VelocityTracker;

class VelocityTrackerCompat {

  public static float getXVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getXVelocity(pointerId);
  }

  public static float getYVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getYVelocity(pointerId);
  }

}
