/*
 * Plain record of one city row and its country, with public fields that are set and read directly.
 */
package app.ui;

/**
 * A city of the timetable database, as read from the station provider's city columns.
 */
public final class City
{
	public long id;
	public String cityCode;
	public String name;
	public String inventoryCode;
	public boolean visible;
	public int score;
	public Country country;
}
