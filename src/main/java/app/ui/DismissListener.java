/*
 * Dialog button listener that dismisses the dialog it was clicked on, whatever button index
 * arrives in which.
 */
package app.ui;

import android.content.DialogInterface;

import be.fennetia.mytraincompanion.home.HomeActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
   private HomeActivity activity;

   public DismissListener(HomeActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
