/*
 * Returns (t - 1)^5 + 1, starting fast and finishing slowly; for example t = 0.8 gives 1 - 0.00032
 * = 0.99968.
 */
package app.ui;

import android.view.animation.Interpolator;

/**
 * Quint ease out interpolator
 */
public final class EaseOutQuintInterpolator2 implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        return ((input - 1.0f) * (input - 1.0f) * (input - 1.0f) *
                (input - 1.0f) * (input - 1.0f) + 1.0f);
    }
}
