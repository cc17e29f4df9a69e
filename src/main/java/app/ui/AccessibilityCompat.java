/*
 * Passes accessibility delegates around as untyped Object handles. createBridge wraps an
 * AccessibilityDelegateBridge implementation in an AccessibilityDelegateAdapter, and the static
 * helpers cast a handle back to View.AccessibilityDelegate and forward the call to it.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityCompat {

    /**
     * Mirrors the View.AccessibilityDelegate callbacks, with the node provider and the node info
     * typed as Object.
     */
    public static interface AccessibilityDelegateBridge {
        Object getAccessibilityNodeProvider(View host);
        boolean performAccessibilityAction(View host, int action, Bundle args);
        void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event);
        boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);
        void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);
        void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);
        void onInitializeAccessibilityNodeInfo(View host, Object info);
        void sendAccessibilityEvent(View host, int eventType);
        boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);
    }

    public static Object createBridge(final AccessibilityDelegateBridge bridge) {
        return new AccessibilityDelegateAdapter(bridge);
    }

    /**
     * The handle must be a View.AccessibilityDelegate or the cast throws ClassCastException, and
     * the same holds for performAccessibilityAction.
     */
    public static Object getAccessibilityNodeProvider(Object delegate, View host) {
        return ((View.AccessibilityDelegate) delegate).getAccessibilityNodeProvider(host);
    }

    public static boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
        return ((View.AccessibilityDelegate) delegate).performAccessibilityAction(host, action, args);
    }

}
