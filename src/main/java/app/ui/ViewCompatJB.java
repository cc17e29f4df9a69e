/*
 * Thin static wrappers that call View methods added in API level 16. Callers must check the
 * platform level first, because on older devices these methods do not exist and calling them
 * fails.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;

/**
 * Helpers calling View methods added in API level 16.
 */
class ViewCompatJB {

   public static void postInvalidateOnAnimation(final View view) {
      // Schedules the invalidation for the next animation frame rather than at once.
      view.postInvalidateOnAnimation();
   }

   public static void postInvalidate(final View view, final int left, final int top, final int right, final int bottom) {
      view.postInvalidate(left, top, right, bottom);
   }

   public static void postOnAnimation(final View view, final Runnable action) {
      view.postOnAnimation(action);
   }

   public static int getImportantForAccessibility(final View view) {
      return view.getImportantForAccessibility();
   }

   /**
    * mode is expected to be one of View's IMPORTANT_FOR_ACCESSIBILITY constants.
    */
   public static void setImportantForAccessibility(final View view, final int mode) {
      view.setImportantForAccessibility(mode);
   }

   /**
    * <p>
    * Call {@link View#getParentForAccessibility()}.
    *
    * @return The ViewParent for accessibility.
    */
   public static ViewParent getParentForAccessibility(final View view) {
      return view.getParentForAccessibility();
   }

}
