/*
 * Runs a train schedule search screen built from fragments: an inline form, a dialog copy of that
 * form, origin and destination city pickers, a results list, a solution detail view and a
 * view-less task fragment that runs the search and holds its inputs and results. The layout
 * decides between two panes (form and results side by side) and one pane (fragments swapped
 * through replaceFragment). A search reads its inputs from SearchPreferences and hands them to the
 * task fragment. The results fragment reads them back through this activity's getters, and
 * onSearchStarted and onSearchFinished refresh the list. In one pane, searchInProgress lets the
 * form dialog reopen over the results after a city pick.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import be.fennetia.mytraincompanion.schedulesearch.model.Schedule;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;

import java.util.Date;

public class ScheduleSearchActivity extends BaseActivity implements ScheduleSearchFragment.SearchListener, ScheduleResultsFragment.ScheduleResultsListener, CitySelectFragment.CitySelectListener, ScheduleDetailFragment.Callbacks, ScheduleSearchFormFragment.SearchFormListener {

    /**
     * Set once in onCreate from whether the inflated layout has a form container; every navigation
     * method branches on it.
     */
    private boolean twoPane;

    private ScheduleSearchFormFragment formFragment;
    private CitySelectFragment originCityFragment;
    private CitySelectFragment destinationCityFragment;
    private ScheduleResultsFragment resultsFragment;
    /**
     * Added with no container under the tag "taskFragment" and found again by that tag after
     * recreation, unlike the others, which go through the saved bundle.
     */
    private ScheduleSearchFragment taskFragment;
    private ScheduleDetailFragment detailsFragment;
    /**
     * A second form instance shown as a dialog over the results in one pane; city picks are
     * applied to both forms so they show the same values.
     */
    private ScheduleSearchFormFragment formDialogFragment;

    /**
     * True while the form dialog is in use over the results. dismissFormDialog(true) keeps it true
     * while a city picker is open, so the pick reopens the dialog. It is saved across recreation.
     */
    private boolean searchInProgress;

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this intent, so its extras replace the ones onCreate first
        // read.
        this.setIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("startSearching")) {
            // The old instances are removed in one commit and fresh ones are put into the
            // containers in a second commit.
            if (twoPane) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(resultsFragment);
                transaction.remove(formFragment);
                transaction.commit();
                formFragment = new ScheduleSearchFormFragment();
                resultsFragment = new ScheduleResultsFragment();
            } else {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(resultsFragment);
                transaction.commit();
                resultsFragment = new ScheduleResultsFragment();
            }
            if (twoPane) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_schedulesearch_form, formFragment);
                transaction.replace(R.id.fragment_schedulesearch_results, resultsFragment);
                transaction.commit();
            } else {
                replaceFragment(resultsFragment, false);
            }
            // Runs after the results fragment is placed, so the search callbacks find it in place.
            searchSchedule();
        }
        // In two panes with "startSearching", formFragment is already the new instance here, so
        // the flag lands on the fragment being shown.
        if (extras != null && extras.containsKey("backgroundVisible")) {
            formFragment.backgroundVisible = extras.getBoolean("backgroundVisible");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the twoPane check, because findViewById can only see the form container
        // once this content is inflated.
        View.inflate(getApplicationContext(), R.layout.activity_schedulesearch__content, (ViewGroup) findViewById(R.id.activitybase_container));

        twoPane = findViewById(R.id.fragment_schedulesearch_form) != null;

        FragmentManager fm = getFragmentManager();
        // Keys match those written in onSaveInstanceState. A fragment whose putFragment failed
        // comes back null and is rebuilt below.
        if (savedInstanceState != null) {
            formFragment = (ScheduleSearchFormFragment) fm.getFragment(savedInstanceState, "formFragment");
            originCityFragment = (CitySelectFragment) fm.getFragment(savedInstanceState, "originCityFragment");
            destinationCityFragment = (CitySelectFragment) fm.getFragment(savedInstanceState, "destinationCityFragment");
            resultsFragment = (ScheduleResultsFragment) fm.getFragment(savedInstanceState, "resultsFragment");
            taskFragment = (ScheduleSearchFragment) fm.findFragmentByTag("taskFragment");
            detailsFragment = (ScheduleDetailFragment) fm.getFragment(savedInstanceState, "detailsFragment");
            searchInProgress = savedInstanceState.getBoolean("saved_search_in_progress", false);
            formDialogFragment = (ScheduleSearchFormFragment) fm.getFragment(savedInstanceState, "formDialogFragment");
        }
        if (originCityFragment == null) {
            originCityFragment = new CitySelectFragment(CitySelectFragment.Field.ORIGIN);
        }
        if (destinationCityFragment == null) {
            destinationCityFragment = new CitySelectFragment(CitySelectFragment.Field.DESTINATION);
        }
        if (formFragment == null) {
            formFragment = new ScheduleSearchFormFragment();
        }
        if (resultsFragment == null) {
            resultsFragment = new ScheduleResultsFragment();
        }
        // After recreation the fragment manager restores the tagged task fragment, so it is added
        // only when none was found.
        if (taskFragment == null) {
            taskFragment = new ScheduleSearchFragment();
            fm.beginTransaction().add(taskFragment, "taskFragment").commit();
        }
        if (detailsFragment == null) {
            detailsFragment = new ScheduleDetailFragment();
        }
        if (formDialogFragment == null) {
            formDialogFragment = new ScheduleSearchFormFragment();
        }

        // Applied before any form is shown, so the first layout already uses the flag.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("backgroundVisible")) {
            formFragment.backgroundVisible = extras.getBoolean("backgroundVisible");
        }
        if (extras != null && extras.containsKey("startSearching")) {
            // After recreation the fragment manager restores the shown fragments itself, so
            // nothing is re-added and no new search starts.
            if (savedInstanceState == null) {
                if (twoPane) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_schedulesearch_form, formFragment);
                    transaction.replace(R.id.fragment_schedulesearch_results, resultsFragment);
                    transaction.commit();
                } else {
                    replaceFragment(resultsFragment, false);
                }
                searchSchedule();
            }
        } else {
            if (savedInstanceState == null) {
                if (twoPane) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_schedulesearch_form, formFragment);
                    transaction.replace(R.id.fragment_schedulesearch_results, resultsFragment);
                    transaction.commit();
                } else {
                    // Without "startSearching", one pane opens on the form rather than the
                    // results.
                    replaceFragment(formFragment, false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingHelper.trackPage(TrackingHelper.PageName.SCHEDULE_SEARCH, getResources().getString(R.string.countryLanguageColumn));
    }

    /**
     * Takes origin, destination, date and time from SearchPreferences, not from the form views.
     * The task fragment keeps them, and the getters below read them back.
     */
    private void searchSchedule() {
        City origin = SearchPreferences.getOriginCity(this);
        City destination = SearchPreferences.getDestinationCity(this);
        Date date = SearchPreferences.getDate(this);
        Date time = SearchPreferences.getTime(this);

        this.taskFragment.search(origin, destination, date, time);
    }

    @Override
    public final int getScreenType() {
        return HomeMenuFragment.SectionKey.FARES;
    }

    @Override
    public final String getActionBarTitle() {
        return getString(R.string.title_schedules);
    }

    @Override
    public final void onOriginCitySelected(final long cityId) {
        formFragment.setOrigin(this, cityId);
        formDialogFragment.setOrigin(this, cityId);
        if (twoPane) {
            onBackPressed();
        } else {
            getFragmentManager().popBackStack();
            if (searchInProgress) {
                showFormDialog();
            }
        }
    }

    @Override
    public final void onDestinationCitySelected(final long cityId) {
        formFragment.setDestination(this, cityId);
        formDialogFragment.setDestination(this, cityId);
        if (twoPane) {
            onBackPressed();
        } else {
            getFragmentManager().popBackStack();
            if (searchInProgress) {
                showFormDialog();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Restored in onCreate with false as the default.
        outState.putBoolean("saved_search_in_progress", searchInProgress);

        // putFragment throws IllegalStateException for a fragment not currently in the fragment
        // manager. Each call is caught on its own so one failure does not skip the rest, and a
        // fragment left out is recreated empty in onCreate.
        try {
            getFragmentManager().putFragment(outState, "formFragment", formFragment);
        } catch (IllegalStateException ex) {
        }
        try {
            getFragmentManager().putFragment(outState, "originCityFragment", originCityFragment);
        } catch (IllegalStateException ex) {
        }
        try {
            getFragmentManager().putFragment(outState, "destinationCityFragment", destinationCityFragment);
        } catch (IllegalStateException ex) {
        }
        try {
            getFragmentManager().putFragment(outState, "resultsFragment", resultsFragment);
        } catch (IllegalStateException ex) {
        }
        try {
            getFragmentManager().putFragment(outState, "detailsFragment", detailsFragment);
        } catch (IllegalStateException ex) {
        }
        try {
            getFragmentManager().putFragment(outState, "formDialogFragment", formDialogFragment);
        } catch (IllegalStateException ex) {
        }
    }

    @Override
    public final void onSearchFinished() {
        ScheduleResultsFragment results = resultsFragment;
        if (results.listener != null) {
            Schedule schedule = results.listener.getSchedule();
            if (schedule != null) {
                if (schedule.getSource() == Schedule.Source.OFFLINE) {
                    Toast.makeText(results.getActivity(), R.string.schedule_offline_results, Toast.LENGTH_SHORT).show();
                }
                results.adapter.setSchedule(schedule);
                results.adapter.notifyDataSetChanged();
                if (results.isVisible()) {
                    results.refreshViews();
                }
                if (schedule.getScheduleSolutions() != null && !schedule.getScheduleSolutions().isEmpty()) {
                    ScheduleSolutionAdapter adapter = results.adapter;
                    Date time = results.listener.getTime();
                    // Scroll to the first solution departing after the searched time
                    int position = 0;
                    if (adapter.solutions != null) {
                        // Scans down from getCount() - 2 for the highest index departing before
                        // the searched time, then targets the next row. For example, with
                        // getCount() 4, departures 08:00, 09:00, 10:00, 11:00 and time 09:30:
                        // index 2 (10:00) is not earlier, index 1 (09:00) is, so position is 2,
                        // the 10:00 row. With no earlier departure, position stays 0.
                        for (int i = adapter.getCount() - 2; i >= 0; i--) {
                            if (time.after(adapter.solutions.get(i).getDepartureTime())) {
                                position = i + 1;
                                break;
                            }
                        }
                    }
                    results.listView.smoothScrollToPositionFromTop(position, 10, 0);
                }
            }
        }
    }

    @Override
    public final void onSearchStarted() {
        // In two panes the results list is emptied in place, building the adapter if the results
        // fragment has not yet made one. In one pane the results fragment is swapped in instead.
        if (twoPane) {
            ScheduleResultsFragment results = resultsFragment;
            if (results.adapter == null) {
                results.adapter = new ScheduleSolutionAdapter(results.getActivity(), results.solutionClickListener, results.stationClickListener);
            }
            results.adapter.setSchedule(null);
            results.adapter.notifyDataSetChanged();
            if (results.isVisible()) {
                results.refreshViews();
            }
        } else {
            replaceFragment(resultsFragment, true);
        }
    }

    /**
     * These getters only read task fragment fields, so the results show whatever the last search
     * stored there.
     */
    @Override
    public final Schedule getSchedule() {
        return taskFragment.schedule;
    }

    @Override
    public final City getOrigin() {
        return taskFragment.origin;
    }

    @Override
    public final City getDestination() {
        return taskFragment.destination;
    }

    @Override
    public final Date getDate() {
        return taskFragment.searchDate;
    }

    @Override
    public final Date getTime() {
        return taskFragment.searchTime;
    }

    @Override
    public final boolean isLoading() {
        return taskFragment.loading;
    }

    @Override
    public final void onSolutionSelected(final ScheduleSolution solution) {
        // A fresh detail fragment is built for each selection. Its "detailsFragment" tag is what
        // onSearchClick looks for in two panes. With the back stack entry, back returns to the
        // results pane.
        detailsFragment = new ScheduleDetailFragment();
        detailsFragment.solution = solution;
        if (twoPane) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_schedulesearch_results, detailsFragment, "detailsFragment");
            transaction.addToBackStack("detailsFragment");
            transaction.commit();
        } else {
            replaceFragment(detailsFragment, true);
        }
    }

    @Override
    public final boolean isTitleHandled() {
        return twoPane;
    }

    @Override
    public final void onStationSelected(final long stationId) {
        Intent intent = new Intent(this, StationActivity.class);
        intent.putExtra("stationId", stationId);
        // An existing StationActivity is brought forward with the new extra instead of a new
        // instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void dismissFormDialog(final boolean inProgress) {
        // The flag is set even when no dialog exists. The named back stack entry pushed by
        // showFormDialog is popped inclusively, so back does not return to a closed dialog.
        this.searchInProgress = inProgress;
        if (formDialogFragment.getDialog() != null) {
            formDialogFragment.dismiss();
            if (getFragmentManager().findFragmentByTag("formDialogFragment") != null) {
                getFragmentManager().popBackStack("formDialogFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public final void showFormDialog() {
        this.searchInProgress = true;

        FragmentTransaction dialogTransaction = getFragmentManager().beginTransaction();
        // Any dialog already tagged is removed in the same transaction before the new one is
        // added.
        Fragment previous = getFragmentManager().findFragmentByTag("formDialogFragment");
        if (previous != null) {
            dialogTransaction.remove(previous);
        }
        dialogTransaction.addToBackStack("formDialogFragment");

        // DialogFragment.show with a transaction commits it, adding the dialog under the tag that
        // dismissFormDialog and onBackPressed check.
        formDialogFragment.show(dialogTransaction, "formDialogFragment");
    }

    @Override
    public final void onOriginClick() {
        // In two panes the picker takes the form container under a named back stack entry. In one
        // pane an open dialog is closed with true, so the pick brings it back.
        if (twoPane) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_schedulesearch_form, originCityFragment, "selectOriginCity");
            transaction.addToBackStack("selectOriginCity");
            transaction.commit();
        } else {
            if (searchInProgress) {
                dismissFormDialog(true);
            }
            replaceFragment(originCityFragment, true);
        }
    }

    @Override
    public final void onSearchClick() {
        // After a detail view, the old results and detail fragments are dropped and a fresh
        // results fragment fills the pane, so the new search is not shown beneath the detail.
        if (twoPane) {
            if (getFragmentManager().findFragmentByTag("detailsFragment") != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(detailsFragment);
                transaction.remove(resultsFragment);
                transaction.commit();
                resultsFragment = new ScheduleResultsFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_schedulesearch_results, resultsFragment);
                transaction.commit();
            }
        }

        // Validates the dialog when it is on screen during a search, otherwise the inline form.
        // The search itself reads its values through SearchPreferences.
        if ((searchInProgress && formDialogFragment.isVisible()) ? formDialogFragment.validate() : formFragment.validate()) {
            searchSchedule();
        }
        // Runs whether or not validation passed, closing the dialog and redrawing the results
        // behind it.
        if (!twoPane && searchInProgress) {
            dismissFormDialog(false);
            resultsFragment.refreshViews();
        }
    }

    @Override
    public final void onDestinationClick() {
        if (twoPane) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_schedulesearch_form, destinationCityFragment, "selectDestinationCity");
            transaction.addToBackStack("selectDestinationCity");
            transaction.commit();
        } else {
            if (searchInProgress) {
                dismissFormDialog(true);
            }
            replaceFragment(destinationCityFragment, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing searchInProgress here keeps a later city pick from reopening the dialog.
        if (formDialogFragment.isVisible()) {
            dismissFormDialog(false);
        }
        super.onBackPressed();
    }

    @Override
    public final void onDialogCancelled() {
        dismissFormDialog(false);
    }

    @Override
    public final void setPanelEnabled(final boolean enabled) {
        super.setPanelEnabled(enabled);
        // Either form may not have built its views yet, so searchButton can be null.
        if (formFragment != null) {
            if (formFragment.searchButton != null) {
                // The enabled state is stored as the button's tag, not applied through setEnabled.
                formFragment.searchButton.setTag(enabled);
            }
        }
        if (formDialogFragment != null) {
            if (formDialogFragment.searchButton != null) {
                formDialogFragment.searchButton.setTag(enabled);
            }
        }
    }
}
