/*
 * Adapts platform accessibility callbacks onto an AccessibilityDelegateCompat instance; only the
 * level-16 implementation creates it. Each method calls the method of the same name on compat,
 * converting raw platform node and provider objects to and from their compat wrappers. compat's
 * own methods call impl with the shared default delegate. As a result, a compat instance whose
 * methods are not overridden gives the platform its default behavior.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateCompatBridge implements AccessibilityCompat.AccessibilityDelegateBridge {

   final AccessibilityDelegateCompat compat;
   final AccessibilityDelegateCompat.AccessibilityDelegateApi16Impl impl;

   /**
    * Both arguments come from AccessibilityDelegateApi16Impl.createBridge, which passes itself and
    * the compat instance being constructed.
    */
   AccessibilityDelegateCompatBridge(final AccessibilityDelegateCompat.AccessibilityDelegateApi16Impl impl,
         final AccessibilityDelegateCompat compat) {
      this.impl = impl;
      this.compat = compat;
   }

   @Override
   public boolean dispatchPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
      return compat.dispatchPopulateAccessibilityEvent(host, event);
   }

   @Override
   public void sendAccessibilityEvent(final View host, final int eventType) {
      compat.sendAccessibilityEvent(host, eventType);
   }

   @Override
   public void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event) {
      compat.sendAccessibilityEventUnchecked(host, event);
   }

   @Override
   public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
      compat.onInitializeAccessibilityEvent(host, event);
   }

   @Override
   public void onInitializeAccessibilityNodeInfo(final View host, final Object info) {
      // The platform passes a raw node as an Object; wrapping it lets compat code work with
      // AccessibilityNodeInfoCompat.
      compat.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
   }

   @Override
   public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child, final AccessibilityEvent event) {
      return compat.onRequestSendAccessibilityEvent(host, child, event);
   }

   @Override
   public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
      compat.onPopulateAccessibilityEvent(host, event);
   }

   @Override
   public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
      return compat.performAccessibilityAction(host, action, args);
   }

   @Override
   public Object getAccessibilityNodeProvider(final View host) {
      final AccessibilityNodeProviderCompat provider = compat.getAccessibilityNodeProvider(host);
      // The result is unwrapped to the raw provider object the platform side works with, and a
      // null compat provider passes through as null.
      return (provider != null) ? provider.getProvider() : null;
   }
}
