/*
 * Static helpers that take an untyped delegate object, cast it to the platform
 * View.AccessibilityDelegate and forward each call with the same arguments, returning its result
 * where there is one. Callers hold delegates as Object, so only this class names the platform
 * delegate type. newAccessibilityDelegate creates a plain delegate, and newBridgedDelegate wraps
 * an AccessibilityDelegateBridge in an adapter. The object passed to each forwarding method must
 * be a View.AccessibilityDelegate, or the cast throws ClassCastException.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityDelegateIcsBridge {

    public static Object newAccessibilityDelegate() {
        return new View.AccessibilityDelegate();
    }

    public static Object newBridgedDelegate(AccessibilityDelegateBridge delegateBridge) {
        // The adapter is built around the bridge and returned as Object, the same way as the plain
        // delegate.
        return new AccessibilityDelegateAdapter(delegateBridge);
    }

    public static boolean dispatchPopulateEvent(Object delegate, View host, AccessibilityEvent e) {
        return ((View.AccessibilityDelegate)delegate).dispatchPopulateAccessibilityEvent(host, e);
    }

    public static void initializeEvent(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate)delegate).onInitializeAccessibilityEvent(host, event);
    }

    public static void initializeNodeInfo(Object delegate, View host, Object info) {
        ((View.AccessibilityDelegate)delegate).onInitializeAccessibilityNodeInfo(host, (AccessibilityNodeInfo)info);
    }

    public static void populateEvent(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate)delegate).onPopulateAccessibilityEvent(host, event);
    }

    public static boolean requestSendEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
        return ((View.AccessibilityDelegate)delegate).onRequestSendAccessibilityEvent(host, child, event);
    }

    public static void sendEvent(Object delegate, View host, int eventType) {
        ((View.AccessibilityDelegate)delegate).sendAccessibilityEvent(host, eventType);
    }

    public static void sendEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate)delegate).sendAccessibilityEventUnchecked(host, event);
    }

    /**
     * Callbacks that mirror the forwarding methods above one for one, with node info again typed
     * as Object so implementers need not name the platform type.
     */
    public static interface AccessibilityDelegateBridge {
        boolean dispatchPopulateEvent(View host, AccessibilityEvent e);
        void initializeEvent(View host, AccessibilityEvent event);
        void initializeNodeInfo(View host, Object info);
        void populateEvent(View host, AccessibilityEvent event);
        boolean requestSendEvent(ViewGroup host, View child, AccessibilityEvent event);
        void sendEvent(View host, int eventType);
        void sendEventUnchecked(View host, AccessibilityEvent event);
    }
}
