/*
 * Opens the booking fragment's edit dialog when the menu item is clicked, and returns true so the
 * click counts as handled.
 */
package app.ui;

import android.view.MenuItem;

final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {
    private BookingDetailFragment target;

    MenuItemClickAdapter(BookingDetailFragment fragment) {
        target = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        target.showEditDialog();
        return true;
    }
}
