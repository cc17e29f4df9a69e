package app.ui;

import android.app.Fragment;

public class CitySelectFragment extends Fragment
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
}
