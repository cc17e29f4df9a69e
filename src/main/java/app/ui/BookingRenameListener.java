/*
 * Handles confirmation of the booking rename dialog. It clears the fragment's saved dialog state
 * and writes the typed name to the bookings row whose _ID matches the booking. It then copies the
 * name into the in-memory booking and notifies the fragment's listener. If that listener does not
 * handle the title itself, the action bar title is refreshed.
 */
package app.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import be.fennetia.mytraincompanion.bookings.model.Booking;

final class BookingRenameListener implements DialogInterface.OnClickListener {
    private BookingDetailFragment owner;
    private EditText editText;

    BookingRenameListener(BookingDetailFragment fragment, EditText dialogName) {
        owner = fragment;
        editText = dialogName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.editDialogShown = false;
        owner.editDialogName = "";
        String newName = editText.getText().toString();
        BookingRepository repository = new BookingRepository(owner.getActivity());
        Booking booking = owner.booking;
        // The database is closed in finally, so a failed update still releases it; the in-memory
        // name changes only if the update returns without throwing.
        SQLiteDatabase db = repository.dbHelper.getWritableDatabase();
        try {
            String arg[] = new String[1];
            arg[0] = Long.toString(booking.getId());
            ContentValues values = new ContentValues();
            values.put("name", newName);
            db.update("bookings", values, "_ID = ?", arg);
        } finally {
            db.close();
        }
        owner.booking.setName(newName);
        if (owner.listener != null) {
            owner.listener.onEditRequested();
            if(!owner.listener.isTitleHandled()){
                owner.getActivity().getActionBar().setTitle(owner.booking.getTitle());
            }
        }
        dialogInterface.dismiss();
    }
}
