/*
 * Base screen for the app's activities: it sets up the action bar, a side drawer holding the home
 * menu fragment, and a container in which subclasses swap content fragments. The drawer toggle
 * listener reads pendingIntent and menuFragment from this class, so navigation requested from the
 * menu waits until the drawer has finished closing. Lifecycle hooks also start and pause analytics
 * lifecycle collection, and keep a connectivity receiver registered only between onStart and
 * onStop.
 */
package app.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.adobe.mobile.Config;

public abstract class BaseActivity extends Activity implements HomeMenuFragment.HomeMenuListener, ConnectivityReceiver.ConnectivityListener {
    HomeMenuFragment menuFragment;
    private FrameLayout menuFrame;
    private ConnectivityReceiver connectivityReceiver;
    private DrawerLayout drawerLayout;
    private DrawerToggleListener drawerToggle;
    /**
     * Set through setPendingIntent; the drawer listener starts it, then clears it, once the drawer
     * has closed.
     */
    Intent pendingIntent;

    public abstract String getActionBarTitle();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null name with the inclusive flag pops every back stack entry, so a new intent returns
        // the screen to its base fragment state.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_main);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background));
        getActionBar().setTitle(getActionBarTitle());
        this.menuFragment = new HomeMenuFragment();
        // A new menu fragment is created on every onCreate and placed in the drawer's container,
        // replacing any fragment already there.
        getFragmentManager().beginTransaction().replace(R.id.panel_menu_container, this.menuFragment).commit();
        this.menuFrame = (FrameLayout) findViewById(R.id.panel_menu_container);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The same activity is passed twice: once as the host whose pendingIntent and menu the
        // listener reads, and once as the Activity the toggle attaches to.
        this.drawerToggle = new DrawerToggleListener(this, this, this.drawerLayout);
        this.drawerLayout.setDrawerListener(this.drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onPostCreate lets the drawer indicator match the drawer state restored
        // during onCreate.
        this.drawerToggle.syncState();
        setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must also see configuration changes to keep its indicator consistent.
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    protected final void replaceFragment(Fragment fragment, boolean addToBackStack) {
        // A null fragment is ignored, so no empty transaction is committed.
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            if (addToBackStack) {
                // With addToBackStack, Back undoes the replacement; without it, Back does not
                // bring the previous fragment back.
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    /**
     * Shows the dialog fragment. With addToBackStack, Back or popBackStack closes it.
     */
    protected final void showFragmentDialog(DialogFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        fragment.show(transaction, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home button opens or closes the drawer instead of navigating up.
            case android.R.id.home:
                toggleDrawer();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware menu key also toggles the drawer, and the event is consumed.
            case KeyEvent.KEYCODE_MENU:
                toggleDrawer();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void toggleDrawer() {
        // The open state is checked on the menu frame, the same view that is then opened or
        // closed.
        if (this.drawerLayout.isDrawerOpen(this.menuFrame)) {
            this.drawerLayout.closeDrawer(this.menuFrame);
        } else {
            this.drawerLayout.openDrawer(this.menuFrame);
        }
    }

    @Override
    public final void setPendingIntent(Intent intent) {
        this.pendingIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics lifecycle collection; onPause pauses it, so the two calls come in
        // pairs.
        Config.collectLifecycleData(this);
        Log.e("TrackingHelper", "startActivity (line 270): ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        Log.e("TrackingHelper", "stopActivity (line 270): ");
    }

    @Override
    public void setPanelEnabled(boolean enabled) {
        // If the menu fragment has no panel view yet, nothing changes.
        HomeMenuFragment fragment = this.menuFragment;
        if (fragment.panelView != null) {
            // The enabled flag is stored as a Boolean in the panel's tag.
            fragment.panelView.setTag(Boolean.valueOf(enabled));
            View overlay = fragment.panelView.findViewById(R.id.homemenu_overlay);
            // When enabled, the panel is fully opaque and the overlay is hidden; when disabled,
            // the panel is half transparent and the overlay is shown over it.
            if (enabled) {
                fragment.panelView.setAlpha(1.0F);
                overlay.setVisibility(View.GONE);
                return;
            }
            fragment.panelView.setAlpha(0.5F);
            overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is created once and reused across start and stop cycles.
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new ConnectivityReceiver(this);
        }
        // Registered here and unregistered in onStop, so connectivity callbacks arrive only while
        // the activity is started.
        registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(this.connectivityReceiver);
    }
}
