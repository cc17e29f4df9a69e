package app.ui;

import android.support.v4.widget.DrawerLayout;

final class DrawerToggleListener extends DrawerToggleBase {
    private BaseActivity hostActivity;

    DrawerToggleListener(BaseActivity baseActivity, BaseActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        this.hostActivity = baseActivity;
    }

    @Override
    public final void onDrawerClosed() {
        // The pending intent starts only after the drawer has closed, and it is cleared so it
        // starts once.
        if (this.hostActivity.pendingIntent != null) {
            this.hostActivity.startActivity(this.hostActivity.pendingIntent);
            this.hostActivity.pendingIntent = null;
        }
        this.hostActivity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened() {
        this.hostActivity.invalidateOptionsMenu();
        HomeMenuFragment contentFragment = this.hostActivity.contentFragment;
        // Recounts upcoming bookings each time the drawer opens; countView must already exist.
        contentFragment.countView.setText(Integer.toString(new BookingLoader(contentFragment.getActivity()).countUpcomingBookings()));
    }
}
