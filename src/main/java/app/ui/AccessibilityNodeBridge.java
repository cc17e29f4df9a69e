/*
 * Adapts a NodeProvider to the untyped AccessibilityCallbacks interface, so the platform-facing
 * adapter can pass its calls through without knowing the compat types. Each call is forwarded to
 * the provider, and any returned AccessibilityNodeInfoCompat wrappers are unwrapped to their
 * underlying info objects with getInfo.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

class AccessibilityNodeBridge implements AccessibilityProviderFactory.AccessibilityCallbacks {
    final NodeProvider.Api16Impl callbacks;
    final NodeProvider provider;

    AccessibilityNodeBridge(NodeProvider.Api16Impl callbacks, NodeProvider provider) {
        this.callbacks = callbacks;
        this.provider = provider;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.provider.performAction(virtualViewId, action, arguments);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        List<AccessibilityNodeInfoCompat> entries = this.provider.findAccessibilityNodeInfosByText(text, virtualViewId);
        List<Object> result = new ArrayList();
        int size = entries.size();
        // Unwraps each compat entry in turn, so the result list keeps the size and order of the
        // provider's list; an empty provider list gives an empty result.
        for (int i = 0; i < size; i++) {
            result.add(entries.get(i).getInfo());
        }
        return result;
    }

    @Override
    public Object createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat entry = this.provider.createAccessibilityNodeInfo(virtualViewId);
        // A null node from the provider is returned as null rather than failing on getInfo.
        return entry == null ? null : entry.getInfo();
    }
}
