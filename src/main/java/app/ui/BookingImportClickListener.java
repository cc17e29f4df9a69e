/*
 * Opens the booking import screen when its view is clicked. It hands the fragment held by the home
 * activity a bundle with the background flag set to false, then adds that fragment under a fixed
 * tag in one committed transaction.
 */
package app.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import be.fennetia.mytraincompanion.home.HomeActivity;

public final class BookingImportClickListener implements View.OnClickListener
  {
    private HomeActivity activity;
    
    public BookingImportClickListener(HomeActivity activity)
      {
        this.activity = activity;
      }
    
    @Override
    public final void onClick(View v)
      {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Bundle parameters = new Bundle();
        parameters.putBoolean("backgroundVisible", false);
        // Arguments are set before the fragment is added to the transaction, so they are in place
        // when it attaches and reads them.
        HomeActivity.getBookingImportFragment(activity).setArguments(parameters);
        transaction.add(HomeActivity.getBookingImportFragment(activity), "bookingImportFragment");
        transaction.commit();
      }
  }
