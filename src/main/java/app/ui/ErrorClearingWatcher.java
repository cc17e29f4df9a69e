/*
 * Clears the error shown on ContactFormFragment's booking id field as soon as that field's text
 * changes, so a validation message disappears once the user edits the input.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ErrorClearingWatcher implements TextWatcher {
   private ContactFormFragment holder;

   /**
    * Field to remove the error after typing something
    */
   ErrorClearingWatcher(final ContactFormFragment holder) {
      this.holder = holder;
   }

   @Override
   public final void afterTextChanged(final Editable s) {
      // Unnecessary;
   }

   @Override
   public final void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
      // Unnecessary;
   }

   @Override
   public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
      // Runs on every change, deletions included. Setting the error to null removes both the
      // message and its icon.
      holder.bookingIdField.setError(null);
   }
}
