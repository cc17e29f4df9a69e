/*
 * A click passes the detail fragment's pass to its listener's onPassSelected, and does nothing
 * while that listener is null.
 */
package app.ui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    private PassDetailFragment target;

    ForwardClickListener(PassDetailFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        if (target.listener != null) {
            target.listener.onPassSelected(target.pass);
        }
    }
}
