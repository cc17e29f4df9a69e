/*
 * Holds an accessibility node provider handle whose factory is chosen once, when the class loads,
 * by API level. On API 16 and above the handle comes from AccessibilityProviderFactory wrapping a
 * bridge to this instance; below that the handle is null. The three node methods return null or
 * false unless a subclass overrides them.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

public class NodeProvider {

    /**
     * Set only in the static block, before any constructor can run; Api16Impl extends
     * DefaultObjectFactory and replaces its create.
     */
    private static ObjectFactory impl;

    // The platform-backed handle is only created from API level 16 on.
    static {
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new Api16Impl();
        }
        else {
            impl = new DefaultObjectFactory();
        }
    }

    private final Object handle;

    /**
     * Asks the factory for a handle during construction, so below API 16 getHandle returns null.
     */
    public NodeProvider() {
        this.handle = NodeProvider.impl.create(this);
    }

    /**
     * Wraps an existing handle without consulting the factory.
     */
    public NodeProvider(final Object handle) {
        super();
        this.handle = handle;
    }

    public Object getHandle() {
        return this.handle;
    }

    public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(final String text, final int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(final int virtualViewId) {
        return null;
    }

    public boolean performAction(final int virtualViewId, final int action, final Bundle arguments) {
        return false;
    }

    interface ObjectFactory {

        Object create(final NodeProvider provider);
    }

    static class Api16Impl extends DefaultObjectFactory {

        @Override
        public Object create(final NodeProvider nodeProvider) {
            // Wraps this provider and the factory in a bridge and passes it to
            // AccessibilityProviderFactory; what that returns becomes the handle.
            return AccessibilityProviderFactory.createProvider(new AccessibilityNodeBridge(this, nodeProvider));
        }
    }

    static class DefaultObjectFactory implements ObjectFactory {

        @Override
        public Object create(final NodeProvider nodeProvider) {
            return null;
        }
    }
}
