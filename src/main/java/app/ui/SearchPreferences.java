/*
 * Static helpers that save the schedule search form to one private SharedPreferences file and
 * rebuild form values from it. Saved cities are read back from CityProvider by id. Date and time
 * come back as UTC Dates built up from the epoch, and each missing key falls back to the current
 * local date or time.
 */
package app.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The search form's choices in search_preferences: day, month (1-based) and year as ints, hour
 * and minute as strings, and each picked city's id under its CitySelectFragment.Field key.
 */
public final class SearchPreferences {

	private static SharedPreferences preferences(final Context context) {
		return context.getSharedPreferences("search_preferences", Context.MODE_PRIVATE);
	}

	public static void saveDate(final Context context, final int day, final int month, final int year) {
		// commit writes synchronously and blocks the caller until the file is written.
		preferences(context).edit().putInt("day", day).putInt("month", month).putInt("year", year).commit();
	}

	public static void saveTime(final Context context, final int hour, final int minute) {
		// Hour and minute are stored as strings, so getTime parses them back with
		// Integer.parseInt.
		preferences(context).edit().putString("hour", Integer.toString(hour)).putString("minute", Integer.toString(minute)).commit();
	}

	public static void saveCity(final Context context, final CitySelectFragment.Field field, final long cityId) {
		preferences(context).edit().putLong(field.key, cityId).commit();
	}

	public static City getOriginCity(final Context context) {
		return getCity(context, CitySelectFragment.Field.ORIGIN);
	}

	public static City getDestinationCity(final Context context) {
		return getCity(context, CitySelectFragment.Field.DESTINATION);
	}

	private static City getCity(final Context context, final CitySelectFragment.Field field) {
		final SharedPreferences preferences = preferences(context);
		// A missing key yields null without any query. A saved id whose city no longer exists also
		// yields null, through findCity.
		return preferences.contains(field.key) ? findCity(context, preferences.getLong(field.key, 0)) : null;
	}

	/**
	 * Returns null when CityProvider has no city with this id.
	 */
	public static City findCity(final Context context, final long id) {
		// withAppendedId adds the id as a path segment, targeting the single-city URI.
		final Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(CityContract.CONTENT_URI, id), CityContract.PROJECTION, null, null, null);
		City city = null;
		if (cursor.moveToFirst()) {
			city = new City();
			city.id = cursor.getLong(cursor.getColumnIndex("_id"));
			city.cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
			city.name = cursor.getString(cursor.getColumnIndex("cityName"));
			city.inventoryCode = cursor.getString(cursor.getColumnIndex("cityInventoryCode"));
		}
		cursor.close();
		return city;
	}

	/**
	 * UTC midnight of the saved day, or of today when none is saved, as the form shows it.
	 */
	public static Date getDate(final Context context) {
		final SharedPreferences preferences = preferences(context);
		final Calendar now = Calendar.getInstance();
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Starting from epoch zero clears hours, minutes, seconds and milliseconds, so set leaves
		// the time at midnight UTC.
		calendar.setTimeInMillis(0);
		// The month is stored 1-based, so 1 is subtracted; for example, a saved 3 becomes
		// Calendar.MARCH. Each key falls back on its own, so a saved day with no saved year uses
		// the current year.
		calendar.set(preferences.getInt("year", now.get(Calendar.YEAR)), preferences.getInt("month", now.get(Calendar.MONTH) + 1) - 1, preferences.getInt("day", now.get(Calendar.DAY_OF_MONTH)));
		return calendar.getTime();
	}

	/**
	 * The saved hour and minute, or the current ones, on the epoch day in UTC.
	 */
	public static Date getTime(final Context context) {
		final SharedPreferences preferences = preferences(context);
		final String hour = preferences.getString("hour", null);
		final String minute = preferences.getString("minute", null);
		final Calendar now = Calendar.getInstance();
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The date part stays the epoch day in UTC; only hour and minute change.
		calendar.setTimeInMillis(0);
		// The fallbacks use the device's local hour and minute, so 14:05 local becomes 14:05 UTC
		// on the epoch day.
		calendar.set(Calendar.HOUR_OF_DAY, hour != null ? Integer.parseInt(hour) : now.get(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, minute != null ? Integer.parseInt(minute) : now.get(Calendar.MINUTE));
		return calendar.getTime();
	}
}
