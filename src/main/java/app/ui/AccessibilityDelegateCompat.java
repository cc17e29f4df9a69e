/*
 * Picks one of three accessibility implementations by platform API level, once, in a static block.
 * Every public call of an instance is routed through that implementation, together with a single
 * platform default delegate shared by all instances. The implementations form an inheritance
 * chain: the stub does nothing and returns fixed values, the level-14 version forwards to
 * AccessibilityDelegateIcsBridge, and the level-16 version adds node providers, actions and a
 * different bridge. Each instance builds its own bridge object when it is constructed. From level
 * 16, that bridge sends platform callbacks back to this instance's public methods.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.accessibility.AccessibilityEvent;

/**
 * Helper for accessing {@link View.AccessibilityDelegate} in a backwards compatible fashion.
 */
public class AccessibilityDelegateCompat {

   /**
    * The backwards compatible implementation.
    */
   private static AccessibilityDelegateImpl impl;

   /**
    * The default implementation to be used for this platform.
    */
   private static final Object defaultDelegate;

   /**
    * The compatible implementation to be used for this platform.
    */
   final Object bridge;

   /**
    * Fallback for API levels below 14. Every method is a no-op or returns a fixed value: null for
    * delegate, bridge and node provider, and false for the boolean methods. The exception is
    * onRequestSendAccessibilityEvent, which returns true and so lets the event proceed.
    */
   static class AccessibilityDelegateStubImpl implements AccessibilityDelegateImpl {

      @Override
      public boolean dispatchPopulateAccessibilityEvent(final Object delegate, final View host,
            final AccessibilityEvent event) {
         return false;
      }

      @Override
      public Object createDefaultDelegate() {
         return null;
      }

      @Override
      public void onPopulateAccessibilityEvent(final Object delegate, final View host, final AccessibilityEvent event) {
      }

      @Override
      public void onInitializeAccessibilityEvent(final Object delegate, final View host,
            final AccessibilityEvent event) {
      }

      @Override
      public void onInitializeAccessibilityNodeInfo(final Object delegate, final View host,
            final AccessibilityNodeInfoCompat info) {
      }

      @Override
      public void sendAccessibilityEvent(final Object delegate, final View host, final int eventType) {
      }

      @Override
      public void sendAccessibilityEventUnchecked(final Object delegate, final View host,
            final AccessibilityEvent event) {
      }

      @Override
      public boolean onRequestSendAccessibilityEvent(final Object delegate, final ViewGroup host, final View child,
            final AccessibilityEvent event) {
         return true;
      }

      @Override
      public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(final Object delegate, final View host) {
         return null;
      }

      @Override
      public boolean performAccessibilityAction(final Object delegate, final View host, final int action,
            final Bundle args) {
         return false;
      }

      @Override
      public Object createBridge(final AccessibilityDelegateCompat compat) {
         // Because no bridge is created, the constructor leaves bridge null on these levels.
         return null;
      }

   }

   /**
    * Implementation for levels 14 and 15: each call forwards to AccessibilityDelegateIcsBridge,
    * passing the shared default delegate as an untyped Object. getAccessibilityNodeProvider and
    * performAccessibilityAction are inherited from the stub, so here they still return null and
    * false.
    */
   static class AccessibilityDelegateIcsImpl extends AccessibilityDelegateStubImpl {
      @Override
      public Object createDefaultDelegate() {
         return AccessibilityDelegateIcsBridge.newAccessibilityDelegate();
      }

      @Override
      public boolean dispatchPopulateAccessibilityEvent(final Object delegate, final View host,
            final AccessibilityEvent event) {
         return AccessibilityDelegateIcsBridge.dispatchPopulateEvent(delegate, host, event);
      }

      @Override
      public void onInitializeAccessibilityEvent(final Object delegate, final View host,
            final AccessibilityEvent event) {
         AccessibilityDelegateIcsBridge.initializeEvent(delegate, host, event);
      }

      @Override
      public void onInitializeAccessibilityNodeInfo(final Object delegate, final View host,
            final AccessibilityNodeInfoCompat info) {
         // The bridge works on the raw platform node, so the compat wrapper is unwrapped with
         // getInfo before the call.
         AccessibilityDelegateIcsBridge.initializeNodeInfo(delegate, host, info.getInfo());
      }

      @Override
      public void sendAccessibilityEvent(final Object delegate, final View host, final int eventType) {
         AccessibilityDelegateIcsBridge.sendEvent(delegate, host, eventType);
      }

      @Override
      public boolean onRequestSendAccessibilityEvent(final Object delegate, final ViewGroup group, final View child,
            final AccessibilityEvent event) {
         return AccessibilityDelegateIcsBridge.requestSendEvent(delegate, group, child, event);
      }

      @Override
      public void onPopulateAccessibilityEvent(final Object delegate, final View host, final AccessibilityEvent event) {
         AccessibilityDelegateIcsBridge.populateEvent(delegate, host, event);
      }

      @Override
      public void sendAccessibilityEventUnchecked(final Object delegate, final View host,
            final AccessibilityEvent event) {
         AccessibilityDelegateIcsBridge.sendEventUnchecked(delegate, host, event);
      }

      @Override
      public Object createBridge(final AccessibilityDelegateCompat compat) {
         // The callback holds both this implementation and the compat instance, which ties the new
         // platform delegate to that one instance.
         return AccessibilityDelegateIcsBridge.newBridgedDelegate(new AccessibilityDelegateCallbackIcs(this, compat));
      }
   }

   /**
    * Implementation for level 16 and up: it keeps the level-14 forwarding and adds node provider
    * lookup, action handling and a bridge built through AccessibilityCompat.
    */
   static class AccessibilityDelegateApi16Impl extends AccessibilityDelegateIcsImpl {
      @Override
      public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(final Object delegate, final View host) {
         final Object provider = AccessibilityCompat.getAccessibilityNodeProvider(delegate, host);
         // A null raw provider is returned as null rather than wrapped, so callers can test for
         // the absence of a provider.
         if (provider != null) {
            return new AccessibilityNodeProviderCompat(provider);
         }
         return null;
      }

      @Override
      public Object createBridge(final AccessibilityDelegateCompat compat) {
         // This replaces the level-14 bridge. AccessibilityDelegateCompatBridge forwards each
         // platform callback to compat's public methods.
         return AccessibilityCompat.createBridge(new AccessibilityDelegateCompatBridge(this, compat));
      }

      @Override
      public boolean performAccessibilityAction(final Object delegate, final View host, final int action,
            final Bundle args) {
         return AccessibilityCompat.performAccessibilityAction(delegate, host, action, args);
      }

   }

   /**
    * This interface defines operations that the platform specific compatibility
    * implementations should.
    */
   interface AccessibilityDelegateImpl {

      /**
       * Called once per compat instance, from the constructor; the result is stored in bridge.
       */
      Object createBridge(AccessibilityDelegateCompat compat);

      void sendAccessibilityEvent(Object delegate, View host, int eventType);

      void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event);

      boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);

      void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);

      void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);

      void onInitializeAccessibilityNodeInfo(Object delegate, View host, AccessibilityNodeInfoCompat info);

      boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event);

      /**
       * Called once, from the static block; the result becomes defaultDelegate and is shared by
       * every instance.
       */
      Object createDefaultDelegate();

      AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate, View host);

      boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args);
   }

   static {
      // The checks run from newest to oldest, so level 16 and above gets the fullest
      // implementation, levels 14 and 15 get the level-14 one, and anything older gets the stub.
      if (Build.VERSION.SDK_INT >= 16) {
         impl = new AccessibilityDelegateApi16Impl();
      } else if (Build.VERSION.SDK_INT >= 14) {
         impl = new AccessibilityDelegateIcsImpl();
      } else {
         impl = new AccessibilityDelegateStubImpl();
      }

      // This must run after impl is chosen. On the stub the result is null, and every later call
      // passes this same object as the delegate.
      defaultDelegate = impl.createDefaultDelegate();
   }

   /**
    * impl is already set here because the static block runs before any constructor.
    */
   public AccessibilityDelegateCompat() {
      bridge = impl.createBridge(this);
   }

   /**
    * Package-private access to the platform-facing object; it is null below level 14, where the
    * stub creates none.
    */
   Object getBridge() {
      return bridge;
   }

   /**
    * This method and the ones below all call impl with the shared defaultDelegate, which gives the
    * platform's default behavior. From level 16 the bridge calls these methods, so overriding one
    * in a subclass changes what the platform receives.
    */
   public void sendAccessibilityEvent(final View host, final int eventType) {
      impl.sendAccessibilityEvent(defaultDelegate, host, eventType);
   }

   public void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event) {
      impl.sendAccessibilityEventUnchecked(defaultDelegate, host, event);
   }

   public boolean dispatchPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
      return impl.dispatchPopulateAccessibilityEvent(defaultDelegate, host, event);
   }

   public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
      impl.onPopulateAccessibilityEvent(defaultDelegate, host, event);
   }

   public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
      impl.onInitializeAccessibilityEvent(defaultDelegate, host, event);
   }

   public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfoCompat info) {
      impl.onInitializeAccessibilityNodeInfo(defaultDelegate, host, info);
   }

   public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child, final AccessibilityEvent event) {
      return impl.onRequestSendAccessibilityEvent(defaultDelegate, host, child, event);
   }

   /**
    * Below level 16 this is null, because neither the stub nor the level-14 implementation
    * overrides the provider lookup.
    */
   public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(final View host) {
      return impl.getAccessibilityNodeProvider(defaultDelegate, host);
   }

   /**
    * Below level 16 this is always false, for the same reason.
    */
   public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
      return impl.performAccessibilityAction(defaultDelegate, host, action, args);
   }
}
