/*
 * Lets the user pick an origin or destination city; which one is set by the Field stored in the
 * arguments. Two cursor loaders query CityProvider with the current search text and feed one
 * CityListAdapter, whose two sections show only when their cursors have rows. A click on a city
 * row saves the id to the search preferences for that Field, then calls the host's
 * CitySelectListener, which is held from attach to detach.
 */
package app.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

/**
 * Search-as-you-type city picker over CityProvider: loader 5 gives the best-scored matching
 * cities, loader 6 all matching cities. Shown as a dialog when added without a container.
 */
public class CitySelectFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener
{
	/**
	 * The city being picked; key is the search_preferences entry holding the picked city's id.
	 */
	public enum Field
	{
		ORIGIN("originCityId"),
		DESTINATION("destinationCityId");

		public final String key;

		Field(String key)
		{
			this.key = key;
		}
	}

	/**
	 * The host activity must implement this, because onAttach casts the activity to it.
	 */
	public interface CitySelectListener
	{
		void onOriginCitySelected(long cityId);

		void onDestinationCitySelected(long cityId);
	}

	/**
	 * The search text read by onCreateLoader. The empty string gives the filter "%", which matches
	 * every visible city.
	 */
	String query = "";
	SearchView searchView;
	private CityListAdapter adapter;
	private CitySelectListener listener;

	/**
	 * Used when the system recreates the fragment; the Field then comes back from the saved
	 * arguments.
	 */
	public CitySelectFragment()
	{
	}

	public CitySelectFragment(Field field)
	{
		Bundle args = new Bundle();
		// Stored in the arguments rather than a field, so it survives recreation; onItemClick
		// reads it back under the same key.
		args.putSerializable("field", field);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		listener = (CitySelectListener) activity;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		listener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// getDialog is set only when the fragment is shown as a dialog, and the no-title feature
		// must be requested before the dialog's content is set.
		if (getShowsDialog())
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.fragment_city_select, container, false);
		adapter = new CityListAdapter(getActivity());
		ListView listView = (ListView) view.findViewById(R.id.city_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		searchView = (SearchView) view.findViewById(R.id.city_search);
		// Puts the current text back when the view is rebuilt; false keeps it from being
		// submitted.
		searchView.setQuery(query, false);
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(5, null, this);
		// initLoader reuses a loader that already exists under the same id, so the query such a
		// loader was built with stays in effect until the loader is recreated.
		getLoaderManager().initLoader(6, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// Prefix match on the local and the translated name: "Bru" becomes "Bru%".
		String filter = query + "%";
		// The second name column in the match is named by a string resource.
		String selection = "ci.visible = 1 and (ci.name like ? or ci." + getString(R.string.countryLanguageColumn) + " like ?)";
		// Loader 5 adds ci.score > 0 and sorts by score with "limit 5" appended, so it yields at
		// most five cities; loader 6 lists all matches by name.
		return new CursorLoader(getActivity(), CityContract.CONTENT_URI, CityContract.PROJECTION,
				id == 5 ? selection + " and ci.score > 0" : selection, new String[] { filter, filter },
				id == 5 ? "score desc limit 5" : "cityName asc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		setCursor(loader.getId(), data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		setCursor(loader.getId(), null);
	}

	/**
	 * A section shows only when its cursor has rows, so the headers appear only with both.
	 */
	private void setCursor(int id, Cursor cursor)
	{
		if (id == 5)
			adapter.topCursor = cursor;
		else
			adapter.allCursor = cursor;
		adapter.showTopSection = adapter.topCursor != null && adapter.topCursor.getCount() > 0;
		adapter.showAllSection = adapter.allCursor != null && adapter.allCursor.getCount() > 0;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Header rows are not cities and are ignored. The picked city is remembered before the host is
	 * told.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (!(adapter.getItem(position) instanceof CityListAdapter.CityItem))
			return;
		Field field = (Field) getArguments().getSerializable("field");
		SearchPreferences.saveCity(getActivity(), field, id);
		if (field == Field.ORIGIN)
			listener.onOriginCitySelected(id);
		else
			listener.onDestinationCitySelected(id);
	}
}
