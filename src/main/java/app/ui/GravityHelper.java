package app.ui;

import android.os.Build;
import android.view.Gravity;

/** Helper to switch between the correct method for changing gravity on different versions. */
public class GravityHelper {
    interface GravityImpl {
        int removeRtlFlag(int gravity, int layoutDirectionLtr);
    }

    static class BaseHelper implements GravityImpl {
        /**
         * layoutDirectionLtr is ignored here, so START always becomes LEFT and END becomes RIGHT.
         */
        @Override
        public int removeRtlFlag(int gravity, int layoutDirectionLtr) {
            // Remove the relative layout direction flag.
            return gravity & ~Gravity.RELATIVE_LAYOUT_DIRECTION;
        }
    }

    static class JellyBeanHelper implements GravityImpl {
        @Override
        public int removeRtlFlag(int gravity, int layoutDirectionLtr) {
            // Update the flag based on the layout direction.
            return GravityUtils.absoluteGravity(gravity, layoutDirectionLtr);
        }
    }

    /**
     * Chosen once by SDK level in the static block. API 17 (JELLY_BEAN_MR1) and above delegate to
     * GravityUtils.
     */
    static GravityImpl impl;

    public static int removeRtlFlag(int gravity, int layoutDirectionLtr) {
        return impl.removeRtlFlag(gravity, layoutDirectionLtr);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new JellyBeanHelper();
        } else {
            impl = new BaseHelper();
        }
    }
}
