package app.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hosts the station information screen.
 */
public class StationActivity extends BaseActivity
        implements StationListFragment.StationListCallbacks, StationFragment.StationHost {

    /** {@code true} when the layout shows both panes. */
    private boolean twoPane;

    /** Station selector. */
    private StationListFragment selectStationFragment;

    /** Station result viewer. */
    private StationFragment stationResultFragment;

    /**
     * setIntent makes later getIntent calls return this intent instead of the one that started the
     * activity.
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle extras = getIntent().getExtras();
        // Extras without stationId leave the screen unchanged. Only an intent with no extras
        // resets the one-pane stack.
        if (extras != null) {
            if (extras.containsKey("stationId")) {
                // Refresh station information screen, use station from intent.
                long stationId = extras.getLong("stationId");
                if (twoPane) {
                    // Clear station results fragment, replace with station results for the new
                    // intent.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // A new fragment is built for each station, with the id set on its field
                    // rather than passed as arguments.
                    ft.remove(stationResultFragment);
                    stationResultFragment = new StationFragment();
                    stationResultFragment.stationId = stationId;
                    ft.replace(R.id.station_result_fragment, stationResultFragment);
                    ft.commit();

                } else {
                    // Return to station selector and open station information
                    getFragmentManager().popBackStackImmediate();
                    stationResultFragment = new StationFragment();
                    stationResultFragment.stationId = stationId;
                    replaceFragment(stationResultFragment, false);
                }
                // The list highlight is only updated in two-pane mode.
                // notifyDataSetChanged redraws the rows with the new selection.
                if (selectStationFragment != null && twoPane) {
                    // Set station as selected in station list fragment.
                    selectStationFragment.adapter.selectedId = stationId;
                    selectStationFragment.adapter.notifyDataSetChanged();
                }
            }
            else {
                // Intent has no station, nothing to do.
                return;
            }
        }
        else {
            // Without extras, two-pane mode keeps both panes as they are.
            if(!twoPane) {
                // Intent has no data in one-pane mode: return to stations list
                getFragmentManager().popBackStackImmediate();
                replaceFragment(selectStationFragment, false);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup container = (ViewGroup) findViewById(R.id.activitybase_container);
        View.inflate(getApplicationContext(), R.layout.activity_stations, container);

        // Determine whether to use one pane or two panes.
        if (findViewById(R.id.select_station_fragment) != null) {
            twoPane = true;
        } else {
            twoPane = false;
        }
        /* Restore any state. */
        FragmentManager fragmentManager = getFragmentManager();
        // Either fragment can come back null when it was not saved, so both are checked below.
        if (savedInstanceState != null) {
            selectStationFragment = (StationListFragment) fragmentManager.getFragment(savedInstanceState, "selectStationFragment");
            stationResultFragment = (StationFragment) fragmentManager.getFragment(savedInstanceState, "stationResultFragment");
        }

        // Initialize if nothing was restored.
        if (selectStationFragment == null) {
            selectStationFragment = new StationListFragment();
        }
        if (stationResultFragment == null) {
            stationResultFragment = new StationFragment();
        }

        // Do some extra work if nothing was restored.
        if (savedInstanceState == null) {
            if (twoPane) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                // Select the station from the intent.
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("stationId")) {

                    // Pass intent data to fragment for initial display.
                    selectStationFragment.setArguments(extras);
                }
                ft.replace(R.id.select_station_fragment, selectStationFragment);
                ft.replace(R.id.station_result_fragment, stationResultFragment);
                ft.commit();

            } else {
                // One-pane, always start with station list, option to push station results fragment
                // on top.
                replaceFragment(selectStationFragment, false);
            }

            // Handle intent data in non-recovered state.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("stationId")) {
                    // Show station in result fragment, either overlay station result fragment or
                    // standalone.
                    long stationId = extras.getLong("stationId");
                    if (twoPane) {
                        // Clear station results fragment, replace with station results for the new
                        // intent.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // Replaces the result fragment committed just above. Both transactions run
                        // in commit order.
                        ft.remove(stationResultFragment);
                        stationResultFragment = new StationFragment();
                        stationResultFragment.stationId = stationId;
                        ft.replace(R.id.station_result_fragment, stationResultFragment);
                        ft.commit();

                    } else {
                        // Add station result fragment on top of station list fragment.
                        Bundle args = new Bundle();
                        args.putLong("stationId", stationId);
                        stationResultFragment.setArguments(args);
                        replaceFragment(stationResultFragment, false);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, including returning from another screen, not just on first
        // creation.
        TrackingHelper.trackPage(
                TrackingHelper.PageName.STATION_INFO,
                getResources().getString(R.string.countryLanguageColumn)
        );
    }

    @Override
    public final String getActionBarTitle() {
        return getString(R.string.station_info);
    }

    @Override
    public final int getScreenType() {
        return HomeMenuFragment.SectionKey.TICKETS;
    }

    /**
     * Two-pane updates the visible result fragment in place. One-pane reuses the same instance
     * with new arguments.
     */
    @Override
    public final void onStationSelected(long stationId) {
        if (twoPane) {
            stationResultFragment.showStation(stationId);
        }
        else {
            // Show station information in current activity.
            Bundle args = new Bundle();
            args.putLong("stationId", stationId);
            stationResultFragment.setArguments(args);
            replaceFragment(stationResultFragment, true);
        }
    }

    /** Saves the state of both fragments. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment throws IllegalStateException for a fragment not currently in this manager,
        // such as one created but never added. That fragment is then not saved.
        try {
            getFragmentManager().putFragment(outState, "selectStationFragment", selectStationFragment);
        } catch (IllegalStateException ignored) {
            // The state of this fragment is not saved.
        }
        try {
            getFragmentManager().putFragment(outState, "stationResultFragment", stationResultFragment);
        } catch (IllegalStateException ignored) {
            // The state of this fragment is not saved.
        }
    }

    /** Returns whether both panes are shown. */
    @Override
    public final boolean isTwoPane() {
        return twoPane;
    }
}
