/*
 * Search box listener that stores each query in the fragment and restarts the fragment's loaders 5
 * and 6 with the fragment as callback, so both reload for the new text.
 */
package app.ui;

import android.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
   private CitySelectFragment fragment;

   SearchQueryListener(CitySelectFragment fragment) {
      this.fragment = fragment;
   }

   public final boolean onQueryTextSubmit(String query) {
      this.fragment.query = query;
      this.fragment.getLoaderManager().restartLoader(5, null, this.fragment);
      this.fragment.getLoaderManager().restartLoader(6, null, this.fragment);
      // Only a submit clears the search view's focus; typing keeps it.
      this.fragment.searchView.clearFocus();
      return true;
   }

   public final boolean onQueryTextChange(String query) {
      this.fragment.query = query;
      this.fragment.getLoaderManager().restartLoader(5, null, this.fragment);
      this.fragment.getLoaderManager().restartLoader(6, null, this.fragment);
      // Returning true marks the event handled, so SearchView skips its default action.
      return true;
   }
}
