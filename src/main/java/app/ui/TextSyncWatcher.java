/*
 * Keeps the booking fragment's editDialogName in step with the rename field, so the typed name
 * stays stored on the fragment.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class TextSyncWatcher implements TextWatcher {
    private BookingDetailFragment owner;

    TextSyncWatcher(BookingDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        owner.editDialogName = editable.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Before an edit the stored name is the old text, and afterTextChanged then replaces it
        // with the new text.
        owner.editDialogName = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
