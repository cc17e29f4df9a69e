/*
 * Static wrapper that resolves relative gravity to absolute gravity for a given layout direction.
 */
package app.ui;

import android.view.Gravity;

class GravityUtils {
    public static int absoluteGravity(final int gravity, final int direction) {
        return Gravity.getAbsoluteGravity(gravity, direction);
    }
}
