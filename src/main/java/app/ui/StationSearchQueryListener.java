/*
 * Feeds the station search field into StationListFragment. Each change or submit writes the text
 * to the fragment's query field and then restarts loader 0 with the fragment as its callbacks. The
 * store must come first, so the restarted loader sees the new text.
 */
package app.ui;

import android.widget.SearchView;

final class StationSearchQueryListener implements SearchView.OnQueryTextListener
{
	private StationListFragment fragment;


	StationSearchQueryListener(StationListFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public final boolean onQueryTextSubmit(String query)
	{
        // Both callbacks store the query and restart loader 0, so the list is refiltered on every
        // keystroke as well as on submit.
        fragment.query = query;
		fragment.getLoaderManager().restartLoader(0, null, fragment);
		// Only submit drops focus; typing keeps the field focused.
		fragment.searchView.clearFocus();
		// Returning true tells SearchView the submit is handled, so it does not run its own
		// default search action.
		return true;
	}


	@Override
	public final boolean onQueryTextChange(String query)
	{
        fragment.query = query;
		fragment.getLoaderManager().restartLoader(0, null, fragment);
		return true;
	}
}
