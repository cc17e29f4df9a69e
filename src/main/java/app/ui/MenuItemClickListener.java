/*
 * Forwards a menu item click to the owning booking detail fragment's listener with its booking,
 * reporting the click as handled only when a listener is set.
 */
package app.ui;

import android.view.MenuItem;

final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener
{
	private BookingDetailFragment owner;

	MenuItemClickListener(BookingDetailFragment detailFragment)
	{
		this.owner = detailFragment;
	}


	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		if (owner.listener != null) {
			owner.listener.onBookingOpened(owner.booking);
			return true;
		}
		return false;
	}
}
