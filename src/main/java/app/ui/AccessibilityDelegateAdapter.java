/*
 * Adapts the platform's View.AccessibilityDelegate to one of two bridge interfaces, chosen by
 * which constructor ran. Each override checks ics first. When ics is set, the call goes to the API
 * 14 bridge under its shorter method name, or to the platform default for the node provider and
 * for actions, which that bridge lacks. Otherwise the call goes to the API 16 bridge under the
 * same name. The two fields never both hold a value.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Platform delegate that forwards each callback to a bridge: the API 16 one, or the API 14 one,
 * which has no node provider or actions.
 */
final class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    /**
     * Set only by the first constructor, and used whenever ics is null.
     */
    private final AccessibilityCompat.AccessibilityDelegateBridge bridge;
    private final AccessibilityDelegateIcsBridge.AccessibilityDelegateBridge ics;

    AccessibilityDelegateAdapter(AccessibilityCompat.AccessibilityDelegateBridge bridge) {
        this.bridge = bridge;
        this.ics = null;
    }

    AccessibilityDelegateAdapter(AccessibilityDelegateIcsBridge.AccessibilityDelegateBridge ics) {
        this.bridge = null;
        this.ics = ics;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // The chosen bridge's boolean goes back to the platform unchanged.
        return ics != null ? ics.dispatchPopulateEvent(host, event) : bridge.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        if (ics != null) {
            ics.initializeEvent(host, event);
        } else {
            bridge.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        if (ics != null) {
            ics.initializeNodeInfo(host, info);
        } else {
            bridge.onInitializeAccessibilityNodeInfo(host, info);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        if (ics != null) {
            ics.populateEvent(host, event);
        } else {
            bridge.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return ics != null ? ics.requestSendEvent(host, child, event) : bridge.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        if (ics != null) {
            ics.sendEvent(host, eventType);
        } else {
            bridge.sendAccessibilityEvent(host, eventType);
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        if (ics != null) {
            ics.sendEventUnchecked(host, event);
        } else {
            bridge.sendAccessibilityEventUnchecked(host, event);
        }
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // The API 14 bridge has no node provider, so the platform default is used for it. The API
        // 16 bridge's value is cast, so it must be null or an AccessibilityNodeProvider, or this
        // throws ClassCastException.
        return ics != null ? super.getAccessibilityNodeProvider(host) : (AccessibilityNodeProvider) bridge.getAccessibilityNodeProvider(host);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The API 14 bridge has no action callback, so actions fall back to the platform's own
        // handling.
        return ics != null ? super.performAccessibilityAction(host, action, args) : bridge.performAccessibilityAction(host, action, args);
    }
}
