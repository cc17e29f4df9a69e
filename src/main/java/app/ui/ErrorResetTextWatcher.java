/*
 * Clears the error shown on the owning contact form's replyToField whenever the watched text
 * changes; the before and after callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Resets the error state when text is changed
 */
final class ErrorResetTextWatcher implements TextWatcher {
    private ContactFormFragment owner;

    ErrorResetTextWatcher(ContactFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passing null removes both the error message and its icon.
        owner.replyToField.setError(null);
    }
}
