/*
 * Drawer listener that links drawer events to the host activity. It refreshes the options menu on
 * open and on close, updates the menu's booking count on open, and starts any navigation the
 * activity queued once the drawer closes.
 */
package app.ui;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggleListener extends ActionBarDrawerToggle {
    private BaseActivity hostActivity;

    DrawerToggleListener(BaseActivity baseActivity, BaseActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        this.hostActivity = baseActivity;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // The queued intent is started only after the drawer has closed and is then cleared, so
        // each queued intent is launched at most once.
        if (this.hostActivity.pendingIntent != null) {
            this.hostActivity.startActivity(this.hostActivity.pendingIntent);
            this.hostActivity.pendingIntent = null;
        }
        this.hostActivity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        this.hostActivity.invalidateOptionsMenu();
        HomeMenuFragment menuFragment = this.hostActivity.menuFragment;
        // The count is read from BookingRepository each time the drawer opens, so it includes
        // bookings added since the last open; the menu fragment's countView must already exist by
        // then.
        menuFragment.countView.setText(Integer.toString(new BookingRepository(menuFragment.getActivity()).countUpcomingBookings()));
    }
}
