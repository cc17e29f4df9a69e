/*
 * Defines the untyped callback contract for accessibility queries and builds a platform node
 * provider that forwards to it; createProvider returns Object so callers never reference the
 * provider type directly.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

class AccessibilityProviderFactory {

    interface AccessibilityCallbacks {
        Object createAccessibilityNodeInfo(int virtualViewId);

        List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);

        boolean performAction(int virtualViewId, int action, Bundle arguments);
    }

    public static Object createProvider(AccessibilityCallbacks callbacks) {
        return new AccessibilityNodeProviderAdapter(callbacks);
    }
}
