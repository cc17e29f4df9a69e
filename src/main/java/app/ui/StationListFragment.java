/*
 * Shows a searchable list of stations loaded from the station provider through a CursorLoader. The
 * search text in query drives the loader's name filter. ItemClickListener and
 * StationSearchQueryListener work on this fragment's package-private fields. The host activity
 * must implement StationListCallbacks. In two-pane layouts the adapter's selectedId marks the
 * chosen station, and both query and selectedId are saved and restored across recreation.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import be.fennetia.mytraincompanion.R;

public final class StationListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Current search text; the empty string means no name filter.
     */
    String query = "";
    private ListView listView;
    SearchView searchView;
    StationListAdapter adapter;
    StationListCallbacks callbacks;
    private StationSearchQueryListener queryListener = new StationSearchQueryListener(this);
    private static String[] PROJECTION = {
            "_id",
            "stationInfo",
            "stationName",
            "stationInfoName",
            "cityName",
            "countryName"
    };

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The search text becomes a prefix pattern for like. Example: "Gen" becomes "Gen%", and
        // empty text becomes "%", which matches any non-null name.
        String filter = query.equals("") ? "%" : query + "%";
        // Only stations with coordinates are listed. The same filter is bound to all three
        // placeholders: station name, the language-specific name column and the station info name.
        String[] selectionArgs = {filter, filter, filter};

        // The language column name comes from a resource and is concatenated into the selection,
        // while the filter values are bound as arguments.
        String languageColumn = getResources().getString(R.string.countryLanguageColumn);
        // Results sort in ascending order by stationInfoName, falling back to stationName where it
        // is null.
        return new CursorLoader(getActivity(), StationContract.CONTENT_URI, PROJECTION,
                "st.longitude is not null and st.latitude is not null and st.name is not null and (st.name like ? or st." + languageColumn + " like ? or si.name like ?)",
                selectionArgs, "ifnull(stationInfoName, stationName) asc");
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        adapter.cursor = data;

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // StationListCallbacks.
        callbacks = (StationListCallbacks) activity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach; onResume checks it for null before use.
        callbacks = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (callbacks != null && !callbacks.isTwoPane()) {
            getActivity().getActionBar().setTitle(getString(R.string.title_stations));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new StationListAdapter(getActivity());
        // A stationId argument preselects that row in two-pane mode only. onAttach runs before
        // onCreate, so callbacks is already set here.
        if (getArguments() != null && getArguments().containsKey("stationId")) {
            long stationId = getArguments().getLong("stationId");
            if (callbacks.isTwoPane()) {
                adapter.selectedId = stationId;
                adapter.notifyDataSetChanged();
            }
        }
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only use the action bar search when the layout has no embedded search view
        if (getActivity().findViewById(R.id.panel_left) == null) {
            getActivity().getMenuInflater().inflate(R.menu.stations, menu);

            searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

            // An empty query shows the search collapsed to its icon; otherwise it opens expanded
            // with the text.
            if (query.equals("")) {
                searchView.setIconified(true);
            } else {
                searchView.setIconified(false);
            }

            searchView.setOnQueryTextListener(queryListener);

            searchView.requestFocus();

            // The platform's own search button view is looked up by resource name so its icon can
            // be replaced with the app's drawable.
            ImageView icon = (ImageView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_button", null, null));
            icon.setImageResource(R.drawable.ic_action_search);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.view_stations, container, false);

        // The query is restored before initLoader, so a newly created loader filters with the
        // saved text.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query", "");
        }

        // Loader 0 reuses an existing loader across recreation, in which case onCreateLoader is
        // not called again.
        getLoaderManager().initLoader(0, null, this);

        listView = (ListView) layout.findViewById(R.id.list_stations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Layouts with a panel_left view use it as an embedded search box, and onCreateOptionsMenu
        // then skips the action bar search.
        if (layout.findViewById(R.id.panel_left) != null) {
            searchView = (SearchView) layout.findViewById(R.id.panel_left);
            searchView.setOnQueryTextListener(this.queryListener);
        }

        return layout;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        // selectedId is saved with the query so onActivityCreated can restore the highlighted row.
        outState.putLong("selectedStationId", adapter.selectedId);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query", "");
            adapter.selectedId = savedInstanceState.getLong("selectedStationId");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The host activity must implement this. isTwoPane switches selection highlighting and the
     * title, and onStationSelected receives the id of a tapped row.
     */
    public interface StationListCallbacks {
        abstract boolean isTwoPane();
        abstract void onStationSelected(long id);
    }
}
