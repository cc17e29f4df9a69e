/*
 * Read-only content provider for stations. query accepts the list URI or the single-station URI
 * and builds raw SQL, mapping each requested logical column to its table expression. The SQL joins
 * stations with their optional info rows, cities and countries, then adds the caller's selection,
 * the id filter and the sort order before rawQuery runs. Insert, update and delete always throw,
 * and getType maps the two URI codes to MIME types.
 */
package app.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import java.util.Arrays;

public class StationProvider extends ContentProvider
{
	/**
	 * UriMatcher(0) returns 0 for unknown URIs; query rejects them and getType maps them to null.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(0);
	private static final SparseArray<String> MIME_TYPES = new SparseArray();
	private DatabaseUpgradeHelper dbHelper;

	static {
		// Code 1 is the station list, code 2 a single station by numeric id.
		URI_MATCHER.addURI("be.fennetia.mytraincompanion.provider.StationProvider", "station", 1);
		URI_MATCHER.addURI("be.fennetia.mytraincompanion.provider.StationProvider", "station/#", 2);
		MIME_TYPES.put(1, "vnd.android.cursor.dir/vnd.be.duo.mytraincompanion.station");
		MIME_TYPES.put(2, "vnd.android.cursor.item/vnd.be.duo.mytraincompanion.station");
	}

	public StationProvider()
	{
	}

	@Override
	public boolean onCreate()
	{
		// The helper is kept for the provider's lifetime, and each query takes a readable database
		// from it.
		dbHelper = new DatabaseUpgradeHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String projection[], String selection, String selectionArgs[], String sortOrder)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		StringBuilder queryBuilder = new StringBuilder();
		int match = URI_MATCHER.match(uri);
		if (match != 1 && match != 2)
			throw new IllegalArgumentException((new StringBuilder()).append("Query -- Invalid URI: ").append(uri).toString());

		// A null projection selects every column of StationContract.PROJECTION.
		appendColumns(queryBuilder, projection == null ? StationContract.PROJECTION : projection);
		// The selection applies to both queries: callers ask one station only if it has coordinates.
		if (selection != null)
			queryBuilder.append("and (").append(selection).append(") ");
		if (match == 2)
		{
			// The id from the URI is bound after the caller's arguments.
			queryBuilder.append("and st._id = ? ");
			// The arguments array is copied one slot longer to leave room for the id, or a
			// one-slot array is made when there are none. For example, args {"A"} with URI
			// station/5 bind {"A", "5"}.
			selectionArgs = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
			selectionArgs[selectionArgs.length - 1] = Long.toString(ContentUris.parseId(uri));
		}
		// sortOrder is appended after all filters.
		if (sortOrder != null)
			queryBuilder.append("order by ").append(sortOrder);
		// The caller must close the returned cursor; the database is left open for it.
		return db.rawQuery(queryBuilder.toString(), selectionArgs);
	}

	@Override
	public String getType(Uri uri)
	{
		return MIME_TYPES.get(URI_MATCHER.match(uri));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		throw new UnsupportedOperationException((new StringBuilder()).append("Insert -- Unsupported operation: ").append(uri).toString());
	}

	@Override
	public int delete(Uri uri, String selection, String selectionArgs[])
	{
		throw new UnsupportedOperationException((new StringBuilder()).append("Delete -- Unsupported operation: ").append(uri).toString());
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String selectionArgs[])
	{
		throw new UnsupportedOperationException((new StringBuilder()).append("Update -- Unsupported operation: ").append(uri).toString());
	}

	/**
	 * Builds the select clause over stations, their optional info, cities and countries, ending
	 * with an open where clause.
	 */
	private void appendColumns(StringBuilder builder, String columns[])
	{
		// The language column name comes from a resource, so each locale can choose a different
		// name column.
		String lang = getContext().getResources().getString(R.string.countryLanguageColumn);
		builder.append("select ");
		for (int i = 0; i < columns.length; i++)
		{
			if (i > 0)
				builder.append(", ");
			builder.append(column(columns[i], lang));
		}
		// The left join keeps stations that have no info row. The comma joins and their where
		// conditions drop stations whose city or country row is missing.
		builder.append(" from stations st left join stations_info si on si.stationId = st._id, cities ci, countries co where st.cityId = ci._id and ci.countryId = co._id ");
	}

	/**
	 * Maps a logical column name to its table column; names found in one table only go into the
	 * SQL as written. stationInfo is the info row's id, or -1 when the station has none.
	 */
	private static String column(String name, String lang)
	{
		switch (name)
		{
		case "_id": return "st._id _id";
		// ifnull falls back to the base name when the localized column is null.
		case "stationName": return "ifnull(st." + lang + ", st.name) stationName";
		case "stationInfo": return "ifnull(si._id, -1) stationInfo";
		case "stationInfoName": return "si.name stationInfoName";
		case "cityId": return "ci._id cityId";
		case "cityName": return "ifnull(ci." + lang + ", ci.name) cityName";
		case "cityInventoryCode": return "ci.inventoryCode cityInventoryCode";
		case "countryId": return "co._id countryId";
		case "countryName": return "ifnull(co." + lang + ", co.name) countryName";
		// A passed-through name that exists in two joined tables is ambiguous, and SQLite then
		// fails the query.
		default: return name;
		}
	}
}
