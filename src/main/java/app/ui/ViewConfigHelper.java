/*
 * Returns the device's scaled paging touch slop, read from the given view configuration.
 */
package app.ui;

import android.view.ViewConfiguration;

class ViewConfigHelper
  {

    public static int getPagingTouchSlop(ViewConfiguration configuration) {
      return configuration.getScaledPagingTouchSlop();
    }

  }
