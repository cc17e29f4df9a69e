package app.ui;

import android.view.ViewGroup;

/**
 * Utility methods on {@link ViewGroup}.
 */
class ViewGroupUtils {
    /**
     * Sets the flag indicating that the {@link ViewGroup} is allowed
     * to split touch events across its children.
     *
     * @param group The {@link ViewGroup} on which to set the flag
     * @param enabled Flag indicating whether or not touch events should be split
     *                across children
     * @see ViewGroup#setMotionEventSplittingEnabled(boolean)
     */
    public static void setSplittingEnabled(ViewGroup group, boolean enabled) {
        // Calls the platform method directly with no SDK check, so this needs API level 11 or
        // higher.
        group.setMotionEventSplittingEnabled(enabled);
    }
}
