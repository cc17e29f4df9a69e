/*
 * Closes the delete confirmation dialog without changing anything when its cancel button is
 * pressed. The stored long-click listener is not used in the click handler.
 */
package app.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
  {
    private BookingLongClickListener listener;
    
    CancelDialogListener(BookingLongClickListener listener)
      {
        this.listener = listener;
      }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
  }
