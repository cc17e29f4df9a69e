/*
 * Chooses once, at class load and by SDK level, how to set motion event splitting on a ViewGroup.
 * From level 11 up, the call is forwarded to ViewGroupUtils; below that it does nothing. The ICS
 * class adds no behavior of its own.
 */
package app.ui;

import android.os.Build;
import android.view.ViewGroup;

public class ViewGroupCompat {
 
	/**
	 * Set once in the static block; every call delegates to it.
	 */
	static ViewGroupCompat.ViewGroupCompatImpl impl;
	
	public static void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean split) {
        impl.setMotionEventSplittingEnabled(viewGroup, split);
    }
	
	static interface ViewGroupCompatImpl {
		void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean split);
	}
	
	static class ViewGroupCompatBase implements ViewGroupCompatImpl {
		/**
		 * No-op used below level 11.
		 */
		@Override
		public void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean split) {
        }
	}
	
	static class ViewGroupCompatHoneycomb extends ViewGroupCompatBase {
        @Override
    	public void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean split) {
            ViewGroupUtils.setSplittingEnabled(viewGroup, split);
        }
    }
	
	static class ViewGroupCompatIcs extends ViewGroupCompatHoneycomb {
    }
	
	static {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 14) {
        	impl = new ViewGroupCompatIcs();
        } else if (version >= 11) {
        	impl = new ViewGroupCompatHoneycomb();
        } else {
        	impl = new ViewGroupCompatBase();
        }
    }
}
