/*
 * Shows a delete confirmation dialog when a row in the booking list is long-pressed. It takes the
 * booking at the pressed position from the fragment's adapter and builds the message with or
 * without the booking's name. The confirm button goes to a delete listener and the cancel button
 * to a dismiss listener, and each receives this listener so it can reach the fragment.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import be.fennetia.mytraincompanion.bookings.model.Booking;

import be.fennetia.mytraincompanion.R;

final class BookingLongClickListener implements AdapterView.OnItemLongClickListener
  {
    /**
     * Package-visible so the dialog listeners can reach the fragment's activity, resources and
     * booking callback.
     */
    final BookingListFragment fragment;
    
    BookingLongClickListener(BookingListFragment fragment)
      {
        this.fragment = fragment;
      }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
      {

        Booking clickedBooking = this.fragment.adapter.getBooking(pos);

        if (clickedBooking != null)
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            builder.setTitle(fragment.getResources().getString(R.string.delete_title));
            // The name variant is used only when the name is neither null nor empty. Otherwise the
            // message shows only the Euronet id.
            if (clickedBooking.getName() != null && !clickedBooking.getName().isEmpty())
              {
                builder.setMessage(fragment.getResources().getString(R.string.delete_message_with_name, clickedBooking.getName(), clickedBooking.getEuronetId()));
              }
            else
              {
                builder.setMessage(fragment.getResources().getString(R.string.delete_message, clickedBooking.getEuronetId()));
              }
            
            builder.setPositiveButton(fragment.getResources().getString(R.string.delete_confirm), new DeleteBookingListener(this, clickedBooking));
            builder.setNegativeButton(fragment.getResources().getString(R.string.delete_cancel), new CancelDialogListener(this));
            // Back presses and taps outside do not close the dialog, so it ends only through one
            // of its two buttons.
            builder.setCancelable(false);
            
            AlertDialog dialog = builder.create();
            dialog.show();
            // Returning true marks the long press as handled. When the adapter has no booking at
            // that position, false lets the event go on unhandled.
            return true;
          }
        return false;
    }
  }
