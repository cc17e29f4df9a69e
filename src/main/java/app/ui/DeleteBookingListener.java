/*
 * Runs when deleting a booking is confirmed. It removes the booking's row from the bookings table
 * by id and counts the bookings that remain. It then sends a delete action with the app language
 * and that count to Adobe Analytics, and tells the fragment's listener, if one is set, that a
 * booking was cleared.
 */
package app.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import be.fennetia.mytraincompanion.bookings.model.Booking;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;
import be.fennetia.mytraincompanion.R;

final class DeleteBookingListener implements DialogInterface.OnClickListener
  {
    private BookingLongClickListener listener;
    private Booking booking;
    
    DeleteBookingListener(BookingLongClickListener listener, Booking booking)
      {
        this.listener = listener;
        this.booking = booking;
      }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
      {        
        BookingRepository repository = new BookingRepository(listener.fragment.getActivity());
        SQLiteDatabase database = repository.dbHelper.getWritableDatabase();
        // Deletes by primary key, so at most the one row whose _id equals the booking's id is
        // removed. If no row matches, nothing is deleted.
        database.delete("bookings", "_id = ?", new String[] { Long.toString(booking.getId()) });
        database.close();
        
        // The count is taken after the delete, so the tracked number leaves out the booking just
        // removed. For example, 3 bookings before deleting give "2".
        int countOfBookings = new BookingRepository(this.listener.fragment.getActivity()).getBookingSummaries().size();
        // The language is read from a string resource, so it follows the device's localized
        // resources.
        String language = listener.fragment.getResources().getString(R.string.countryLanguageColumn);
        
        Map<String, Object> contextData = new HashMap<String, Object>();
        contextData.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, language);
        contextData.put(TrackingHelper.TrackingVariable.COUNT_OF_TRIPS.key, Integer.toString(countOfBookings));
        Analytics.trackAction(TrackingHelper.TrackingAction.DELETE_BOOKING.eventName, contextData);
        
        // The callback is optional. Without a listener the row is still deleted and tracked, but
        // nothing is told about it.
        if (listener.fragment.listener != null)
          {
            listener.fragment.listener.onBookingCleared();
          }
      }
  }
