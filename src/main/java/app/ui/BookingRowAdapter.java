/*
 * Adapter over a plain list of bookings that fills the two text fields of a booking row: the name
 * and the Euronet id, or the id alone when the name is empty. BookingListAdapter wraps it and
 * passes positions that already leave out its headers.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.fennetia.mytraincompanion.bookings.model.Booking;

import java.util.ArrayList;
import be.fennetia.mytraincompanion.R;

public final class BookingRowAdapter extends BaseAdapter {
   private Context context;
   private ArrayList bookings;

   /**
    * Throws IndexOutOfBoundsException for a position outside the list.
    */
   public final Object getItem(int position) {
      return this.bookings.get(position);
   }

   public final long getItemId(int position) {
      // Every row reports id 0. BookingListAdapter supplies its own ids and never asks this
      // adapter for them.
      return 0L;
   }

   public BookingRowAdapter(Context context, ArrayList bookings) {
      this.context = context;
      // The caller's list is held by reference, so changes to it show here directly.
      this.bookings = bookings;
   }

   public final int getCount() {
      return this.bookings.size();
   }

   /**
    * A passed convertView is reused. A freshly inflated row is not attached to the parent.
    */
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Reuses a recycled row when one is given. TextUtils.isEmpty below treats a null name the
      // same as an empty one.
      if(convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.booking_list_item, null);
      }

      // With no name, the first text shows the Euronet id and the second is cleared, because a
      // reused row may still hold old text. With a name, the id follows in parentheses.
      if(TextUtils.isEmpty(((Booking)this.bookings.get(position)).getName())) {
         ((TextView)convertView.findViewById(R.id.booking_item_name)).setText(((Booking)this.bookings.get(position)).getEuronetId());
         ((TextView)convertView.findViewById(R.id.booking_item_id)).setText("");
      } else {
         ((TextView)convertView.findViewById(R.id.booking_item_name)).setText(((Booking)this.bookings.get(position)).getName());
         ((TextView)convertView.findViewById(R.id.booking_item_id)).setText("(" + ((Booking)this.bookings.get(position)).getEuronetId() + ")");
      }

      return convertView;
   }
}
