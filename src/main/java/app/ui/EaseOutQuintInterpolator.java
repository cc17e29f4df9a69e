/*
 * Eases out with f(t) = (t - 1)^5 + 1, so 0 maps to 0, 1 to 1, and 0.5 to 0.96875.
 */
package app.ui;

import android.view.animation.Interpolator;

/**
 * Quint ease out interpolator
 */
final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        return ((input - 1.0f) * (input - 1.0f) * (input - 1.0f) *
                (input - 1.0f) * (input - 1.0f) + 1.0f);
    }
}
