package app.ui;

import android.view.accessibility.AccessibilityRecord;

/**
 * Each Object argument must be an AccessibilityRecord, or the cast throws.
 */
class AccessibilityRecordCompat {
    /**
     * Returns a pooled record that the caller should recycle.
     */
    public static Object obtain() {
        return AccessibilityRecord.obtain();
    }
    
	public static void setFromIndex2(Object record, int item) {
        ((AccessibilityRecord)record).setFromIndex(item);
    }
	
	public static void setItemCount2(Object record, int total) {
        ((AccessibilityRecord)record).setItemCount(total);
    }
	
	public static void setScrollable2(Object record, boolean isScrollable) {
        ((AccessibilityRecord)record).setScrollable(isScrollable);
    }
	
	public static void setToIndex2(Object record, int item) {
        ((AccessibilityRecord)record).setToIndex(item);
    }
}
