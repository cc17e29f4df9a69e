/*
 * Holds one station row together with its city and country, as read from a cursor by
 * StationReader.fromCursor. The reader fetches each column by name, so the cursor must carry the
 * station, city and country columns. The station info fields are filled only when a stationInfo
 * column is present. The station and its City share the same Country object.
 */
package app.ui;

import android.database.Cursor;

public final class Station
{
	public long id;
	public String stationCode;
	public String stationInventoryCode;
	public double longitude;
	public double latitude;
	public String stationName;
	public String address1;
	public String address2;
	public String zip;
	public City cityInfo;
	Country countryInfo;
	String city;
	public boolean hasStationInfo;
	public String transportationConnections;
	public String openingHours;
	public String todoSee;
	public String advices;
	public String stationInfoName;


	public abstract static class StationReader
	{
		public static Station fromCursor(Cursor cursor)
		{
			Station station = new Station();
			// getColumnIndex returns -1 for a missing column, so every column read outside the
			// stationInfo block must be in the query's projection.
			station.id = cursor.getLong(cursor.getColumnIndex("_id"));
			station.stationInventoryCode = cursor.getString(cursor.getColumnIndex("stationInventoryCode"));
			station.stationCode = cursor.getString(cursor.getColumnIndex("stationCode"));

			station.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
			station.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
			station.stationName = cursor.getString(cursor.getColumnIndex("stationName"));
			station.address1 = cursor.getString(cursor.getColumnIndex("address1"));
			station.address2 = cursor.getString(cursor.getColumnIndex("address2"));
			station.zip = cursor.getString(cursor.getColumnIndex("zip"));
			station.city = cursor.getString(cursor.getColumnIndex("city"));
			// Station info columns are only present when the query joined the station info table
			if (cursor.getColumnIndex("stationInfo") != -1) {
				// A stationInfo value of -1 means the station has no info. Example: 5 gives
				// hasStationInfo true, and -1 gives false.
				station.hasStationInfo = cursor.getLong(cursor.getColumnIndex("stationInfo")) != -1;
				station.transportationConnections = cursor.getString(cursor.getColumnIndex("transportationConnections"));
				station.openingHours = cursor.getString(cursor.getColumnIndex("openingHours"));
				station.todoSee = cursor.getString(cursor.getColumnIndex("todoSee"));
				station.advices = cursor.getString(cursor.getColumnIndex("advices"));
				station.stationInfoName = cursor.getString(cursor.getColumnIndex("stationInfoName"));
			}

			City cityInfo = new City();
			cityInfo.id = cursor.getLong(cursor.getColumnIndex("cityId"));
			cityInfo.cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
			cityInfo.name = cursor.getString(cursor.getColumnIndex("cityName"));
			cityInfo.inventoryCode = cursor.getString(cursor.getColumnIndex("cityInventoryCode"));
			// visible is true only when the stored integer is exactly 1; 0, 2 or any other value
			// gives false.
			cityInfo.visible = cursor.getInt(cursor.getColumnIndex("visible")) == 1;
			cityInfo.score = cursor.getInt(cursor.getColumnIndex("score"));

			station.cityInfo = cityInfo;

			Country countryInfo = new Country();
			countryInfo.id = cursor.getLong(cursor.getColumnIndex("countryId"));
			countryInfo.name = cursor.getString(cursor.getColumnIndex("countryName"));
			countryInfo.code = cursor.getString(cursor.getColumnIndex("countryCode"));

			cityInfo.country = countryInfo;
			station.countryInfo = countryInfo;

			return station;
		}
	}
}
