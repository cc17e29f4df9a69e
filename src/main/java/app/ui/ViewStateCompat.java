/*
 * Wraps an accessibility record object and sets its scroll properties through a version-specific
 * implementation chosen when the class loads. On SDK 14 and above, calls go to
 * AccessibilityRecordCompat. Below that, the base implementation does nothing and obtain returns
 * null, so create gives a wrapper around no record. Equality and hashing follow the wrapped
 * record.
 */
package app.ui;

import android.os.Build;

public class ViewStateCompat {
    /**
     * Chosen once in the static block and shared by every instance.
     */
    private static Impl IMPL;
    private final Object record;

    static class BaseImpl implements Impl {
        BaseImpl() {
        }

        /**
         * Below SDK 14 there is no record, so every setter here does nothing.
         */
        @Override
        public Object obtain() {
            return null;
        }

        @Override
        public void setScrollable(Object record, boolean scrollable) {
        }

        @Override
        public void setItemCount(Object record, int itemCount) {
        }

        @Override
        public void setFromIndex(Object record, int fromIndex) {
        }

        @Override
        public void setToIndex(Object record, int toIndex) {
        }
    }

    static class IceCreamImpl extends BaseImpl {
        IceCreamImpl() {
        }

        @Override
        public Object obtain() {
            return AccessibilityRecordCompat.obtain();
        }

        @Override
        public void setScrollable(Object record, boolean scrollable) {
            AccessibilityRecordCompat.setScrollable(record, scrollable);
        }

        @Override
        public void setItemCount(Object record, int itemCount) {
            AccessibilityRecordCompat.setItemCount(record, itemCount);
        }

        @Override
        public void setFromIndex(Object record, int fromIndex) {
            AccessibilityRecordCompat.setFromIndex(record, fromIndex);
        }

        @Override
        public void setToIndex(Object record, int toIndex) {
            AccessibilityRecordCompat.setToIndex(record, toIndex);
        }
    }

    /**
     * Adds nothing to IceCreamImpl, so SDK 14, 15 and 16 and above all behave the same.
     */
    static class JellyBeanMr1Impl extends IceCreamImpl {
        JellyBeanMr1Impl() {
        }
    }

    static class JellyBeanImpl extends JellyBeanMr1Impl {
        JellyBeanImpl() {
        }
    }

    interface Impl {
        Object obtain();

        void setFromIndex(Object record, int fromIndex);

        void setItemCount(Object record, int itemCount);

        void setScrollable(Object record, boolean scrollable);

        void setToIndex(Object record, int toIndex);
    }

    static {
        // The checks run from the highest level down, so each device gets the most specific class
        // its level allows; for example, SDK 15 gets JellyBeanMr1Impl.
        if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new JellyBeanImpl();
        } else if (Build.VERSION.SDK_INT >= 15) {
            IMPL = new JellyBeanMr1Impl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new IceCreamImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    public ViewStateCompat(Object record) {
        this.record = record;
    }

    public static ViewStateCompat create() {
        // The record may be null on older platforms; the setters still accept it, because BaseImpl
        // ignores it.
        return new ViewStateCompat(IMPL.obtain());
    }

    public void setScrollable(boolean scrollable) {
        IMPL.setScrollable(this.record, scrollable);
    }

    public void setItemCount(int itemCount) {
        IMPL.setItemCount(this.record, itemCount);
    }

    public void setFromIndex(int fromIndex) {
        IMPL.setFromIndex(this.record, fromIndex);
    }

    public void setToIndex(int toIndex) {
        IMPL.setToIndex(this.record, toIndex);
    }

    @Override
    public int hashCode() {
        // A null record hashes to 0, which matches equals treating two null records as equal.
        return this.record == null ? 0 : this.record.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain ViewStateCompat.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ViewStateCompat other = (ViewStateCompat) obj;
        // Two wrappers with null records are equal; otherwise the record's own equals decides.
        if (this.record == null) {
            if (other.record != null) {
                return false;
            }
            return true;
        } else if (this.record.equals(other.record)) {
            return true;
        } else {
            return false;
        }
    }
}
