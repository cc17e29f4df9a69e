/*
 * Handles a tap on a station list row. It drops the search focus, marks the row as selected in
 * two-pane layouts, and sends a station-info analytics action tagged with the app language. It
 * then passes the row id to the host callbacks.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.adobe.mobile.Analytics;
import be.fennetia.mytraincompanion.R;

import java.util.HashMap;
import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	private StationListFragment fragment;


	ItemClickListener(StationListFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		fragment.searchView.clearFocus();

        long stationId = fragment.adapter.getItemId(position);
        // In two-pane mode the adapter's selectedId is updated and the list redrawn so the tapped
        // row shows as selected.
        if (fragment.callbacks.isTwoPane()) {
            fragment.adapter.selectedId = stationId;
            fragment.adapter.notifyDataSetChanged();
        }

		String language = fragment.getResources().getString(R.string.countryLanguageColumn);

		Map<String, Object> contextData = new HashMap();
		contextData.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, language);
		Analytics.trackAction(TrackingHelper.TrackingAction.STATION_INFO.eventName, contextData);

		fragment.callbacks.onStationSelected(id);
	}
}
