/*
 * Closes the no-internet dialog when its button is pressed. The owning fragment is stored but not
 * used in the click handler.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
  {
    private NoInternetDialogFragment owner;
    
    DismissDialogListener(NoInternetDialogFragment owner)
      {
        this.owner = owner;
      }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
  }
