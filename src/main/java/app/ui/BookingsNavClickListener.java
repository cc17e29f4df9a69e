/*
 * Click handler that asks the owning home menu fragment to open the bookings screen, passing no
 * extra data.
 */
package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.bookings.BookingsActivity;

final class BookingsNavClickListener implements View.OnClickListener {
    private HomeMenuFragment owner;

    BookingsNavClickListener(HomeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.launch(BookingsActivity.class, null);
    }
}
