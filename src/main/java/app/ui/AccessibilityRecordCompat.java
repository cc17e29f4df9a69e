/*
 * Static helpers that take a record typed as Object, cast it to the platform AccessibilityRecord
 * and forward one setter call each.
 */
package app.ui;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordCompat {
    /**
     * Returns a record from the platform's pool as a plain Object, which callers later pass back
     * to the setters below.
     */
    public static Object obtain() {
        return AccessibilityRecord.obtain();
    }
    
	public static void setFromIndex(Object record, int item) {
        ((AccessibilityRecord)record).setFromIndex(item);
    }
	
	public static void setItemCount(Object record, int total) {
        ((AccessibilityRecord)record).setItemCount(total);
    }
	
	public static void setScrollable(Object record, boolean isScrollable) {
        ((AccessibilityRecord)record).setScrollable(isScrollable);
    }
	
	public static void setToIndex(Object record, int item) {
        ((AccessibilityRecord)record).setToIndex(item);
    }
}
