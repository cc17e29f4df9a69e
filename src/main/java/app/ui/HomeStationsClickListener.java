/*
 * Click handler that starts StationActivity from the home activity it was built with, using that
 * activity as both the context and the launcher.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import be.fennetia.mytraincompanion.home.HomeActivity;

public final class HomeStationsClickListener implements View.OnClickListener
  {
    private HomeActivity activity;
    
    public HomeStationsClickListener(HomeActivity activity)
      {
        this.activity = activity;
      }
    
    @Override
    public final void onClick(View view)
      {
        // The explicit intent carries no extras.
        Intent intent = new Intent(this.activity, StationActivity.class);
        // REORDER_TO_FRONT brings an existing StationActivity forward instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
      }
  }
