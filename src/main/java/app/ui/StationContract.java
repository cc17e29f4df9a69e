/*
 * Shared column names and content URI for station queries. Callers pass PROJECTION or
 * ID_PROJECTION to StationProvider, which maps each name through its column switch, so any name
 * added here must exist there or in the joined tables.
 */
package app.ui;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Logical column names and URI for StationProvider, which maps them to the joined tables.
 */
public final class StationContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://be.fennetia.mytraincompanion.provider.StationProvider/station");
    /**
     * Every column Station.StationReader reads.
     */
    public static final String PROJECTION[] = {"_id", "stationInventoryCode", "stationCode", "longitude", "latitude",
            "stationName", "address1", "address2", "zip", "city", "stationInfo", "transportationConnections",
            "openingHours", "todoSee", "advices", "stationInfoName", "cityId", "cityCode", "cityName",
            "cityInventoryCode", "visible", "score", "countryId", "countryName", "countryCode"};
    public static final String ID_PROJECTION[] = {"_id"};

}
