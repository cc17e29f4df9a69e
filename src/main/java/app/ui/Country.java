/*
 * Value object for one country row; Factory.build fills it from the cursor's current row by column
 * name, so the cursor must already sit on a row that holds _id, countryCode and countryName.
 */
package app.ui;

import android.database.Cursor;

/**
 * A country of the timetable database.
 */
public final class Country
{
	public long id;
	public String code;
	public String name;

	public static final class Factory
	{
		/**
		 * Builds one Country from the current row of a cursor over CountryContract.PROJECTION.
		 */
		public static Country build(Cursor cursor)
		{
			Country country = new Country();
			country.id = cursor.getLong(cursor.getColumnIndex("_id"));
			country.code = cursor.getString(cursor.getColumnIndex("countryCode"));
			country.name = cursor.getString(cursor.getColumnIndex("countryName"));
			return country;
		}
	}
}
