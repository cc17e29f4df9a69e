/*
 * Static wrappers for View's layer paint and layout direction methods, which were added in API
 * level 17, so they are called only on such devices.
 */
package app.ui;

import android.graphics.Paint;
import android.view.View;

class ViewCompatJBMR1 {
    public static void setLayerPaint(View v, Paint paint) {
        v.setLayerPaint(paint);
    }

    public static int getLayoutDirection(View v) {
        return v.getLayoutDirection();
    }
}
