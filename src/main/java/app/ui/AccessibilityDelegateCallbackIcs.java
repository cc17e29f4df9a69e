/*
 * Implements the API 14 bridge by passing each callback straight to an AccessibilityDelegateCompat
 * under its longer platform-style name, and returns the compat object's booleans unchanged.
 * AccessibilityDelegateAdapter's second constructor takes such a bridge and calls it for every
 * callback.
 */
package app.ui;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Receives platform delegate callbacks on API 14 and 15 and forwards each one to the compat object.
 */
class AccessibilityDelegateCallbackIcs implements AccessibilityDelegateIcsBridge.AccessibilityDelegateBridge {

   /**
    * The delegate every callback reaches; it is set once in the constructor.
    */
   final AccessibilityDelegateCompat compat;

   AccessibilityDelegateCallbackIcs(final AccessibilityDelegateCompat.AccessibilityDelegateIcsImpl impl,
         final AccessibilityDelegateCompat compat) {
      this.compat = compat;
   }

   @Override
   public boolean dispatchPopulateEvent(final View host, final AccessibilityEvent event) {
      return compat.dispatchPopulateAccessibilityEvent(host, event);
   }

   @Override
   public void initializeEvent(final View host, final AccessibilityEvent event) {
      compat.onInitializeAccessibilityEvent(host, event);
   }

   @Override
   public void initializeNodeInfo(final View host, final Object info) {
      // The bridge hands node info over as a plain Object, so it is wrapped in
      // AccessibilityNodeInfoCompat before the compat delegate sees it.
      compat.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
   }

   @Override
   public void populateEvent(final View host, final AccessibilityEvent event) {
      compat.onPopulateAccessibilityEvent(host, event);
   }

   @Override
   public boolean requestSendEvent(final ViewGroup host, final View child, final AccessibilityEvent event) {
      // The compat delegate's answer decides whether the child's event is sent on.
      return compat.onRequestSendAccessibilityEvent(host, child, event);
   }

   @Override
   public void sendEvent(final View host, final int eventType) {
      compat.sendAccessibilityEvent(host, eventType);
   }

   @Override
   public void sendEventUnchecked(final View host, final AccessibilityEvent event) {
      compat.sendAccessibilityEventUnchecked(host, event);
   }
}
