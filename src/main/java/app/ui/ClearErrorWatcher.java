/*
 * Clears the error mark on the owner's categoryField on every text change, whichever view this
 * watcher is attached to; the other two callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearErrorWatcher implements TextWatcher {
    private ContactFormFragment owner;

    ClearErrorWatcher(ContactFormFragment _owner) {
        this.owner = _owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.categoryField.setError(null);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
