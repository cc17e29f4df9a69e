/*
 * Holds the content URI and the default column list for city queries; CityProvider uses PROJECTION
 * whenever a single city is fetched by id.
 */
package app.ui;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CityContract implements BaseColumns
{

	public static final String[] PROJECTION;
	public static final Uri CONTENT_URI;

	public CityContract()
	{
	}

	static 
	{
		CONTENT_URI = Uri.parse("content://be.fennetia.mytraincompanion.provider.CityProvider/city");
		// Each name here is a logical column that CityProvider.appendColumns maps onto the joined
		// tables.
		PROJECTION = (new String[] {"_id", "cityInventoryCode", "cityName", "cityCode", "visible", "countryId", "countryCode", "countryName", "score"});
	}
}
