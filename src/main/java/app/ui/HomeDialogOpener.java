/*
 * Click listener that shows the booking import dialog, fetched from the home activity, through
 * that activity's fragment manager with no tag.
 */
package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.home.HomeActivity;

public final class HomeDialogOpener implements View.OnClickListener {
   private HomeActivity activity;

   public HomeDialogOpener(HomeActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      HomeActivity.getBookingImportFragment(this.activity).show(this.activity.getFragmentManager(), null);
   }
}
