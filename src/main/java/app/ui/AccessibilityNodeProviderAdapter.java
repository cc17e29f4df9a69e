/*
 * A platform AccessibilityNodeProvider that passes every node query and action straight to an
 * AccessibilityCallbacks object. The callbacks return plain Object values, so this class casts
 * them back to the platform's node and list types. The callbacks must therefore supply real
 * AccessibilityNodeInfo instances, or a ClassCastException follows.
 */
package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
    final AccessibilityProviderFactory.AccessibilityCallbacks callbacks;

    AccessibilityNodeProviderAdapter(AccessibilityProviderFactory.AccessibilityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return (AccessibilityNodeInfo) this.callbacks.createAccessibilityNodeInfo(virtualViewId);
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String searched, int virtualViewId) {
        // The list is cast through the raw List type because Java does not allow a direct cast
        // from List<Object> to List<AccessibilityNodeInfo>.
        return (List<AccessibilityNodeInfo>) (List) this.callbacks.findAccessibilityNodeInfosByText(searched, virtualViewId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.callbacks.performAction(virtualViewId, action, arguments);
    }
}
