/*
 * Turns a menu item click into an import request, with a null argument, on the booking list
 * fragment's listener.
 */
package app.ui;

import android.view.MenuItem;

final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener
{
    private BookingListFragment owner;
    
    MenuItemClickHandler(final BookingListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        // The listener is read from the fragment at click time; with none set the click returns
        // false and stays unconsumed.
        if (this.owner.listener != null) {
            this.owner.listener.onImportRequested(null);
            return true;
        }
        return false;
    }
}
