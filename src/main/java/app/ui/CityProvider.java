/*
 * Serves read-only city rows from the local database by building raw SQL over a join of cities and
 * countries. query picks the URI form through URI_MATCHER and lets appendColumns write the select
 * list and the join condition. It then appends the filter and the ordering and runs rawQuery. City
 * and country names resolve to the column named by the countryLanguageColumn resource, with the
 * plain name as fallback. Insert, delete and update always throw.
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
import be.fennetia.mytraincompanion.R;

public class CityProvider extends ContentProvider
{
	/**
	 * Code 1 is the whole city collection and code 2 a single city id; any other code falls to the
	 * default branch in query and gives a null type in getType.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(0);
	private static final SparseArray<String> MIME_TYPES = new SparseArray();
	private DatabaseUpgradeHelper dbHelper;

	static {
		URI_MATCHER.addURI("be.fennetia.mytraincompanion.provider.CityProvider", "city", 1);
		URI_MATCHER.addURI("be.fennetia.mytraincompanion.provider.CityProvider", "city/#", 2);
		MIME_TYPES.put(1, "vnd.android.cursor.dir/vnd.be.duo.mytraincompanion.city");
		MIME_TYPES.put(2, "vnd.android.cursor.item/vnd.be.duo.mytraincompanion.city");
	}

	public CityProvider()
	{
	}

	@Override
	public boolean onCreate()
	{
		// Only the helper is created here; the database is opened on each query through
		// getReadableDatabase.
		dbHelper = new DatabaseUpgradeHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String projection[], String selection, String selectionArgs[], String sortOrder)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		StringBuilder queryBuilder = new StringBuilder();
		switch (URI_MATCHER.match(uri))
		{
		default:
			throw new IllegalArgumentException((new StringBuilder()).append("Query -- Invalid URI: ").append(uri).toString());

		case 1:
			appendColumns(queryBuilder, projection);
			// appendColumns already ends in a where clause, so the caller's selection is joined
			// with and. Example: "visible = ?" gives "... where ci.countryId = co._id and (visible
			// = ?) ".
			if (selection != null)
				queryBuilder.append((new StringBuilder()).append("and (").append(selection).append(") ").toString());
			if (sortOrder != null)
				queryBuilder.append((new StringBuilder()).append("order by ").append(sortOrder).toString());
			return db.rawQuery(queryBuilder.toString(), selectionArgs);

		case 2:
			appendColumns(queryBuilder, CityContract.PROJECTION);
			// The id comes from the last path segment, so city/42 appends "and ci._id = 42". The
			// fixed PROJECTION is used whatever projection was passed.
			queryBuilder.append((new StringBuilder()).append("and ci._id = ").append(ContentUris.parseId(uri)).toString());
			break;
		}
		return db.rawQuery(queryBuilder.toString(), null);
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
	 * Builds the select clause, mapping logical column names to the joined cities/countries tables.
	 */
	private void appendColumns(StringBuilder builder, String columns[])
	{
		// A null or empty projection selects every column of both tables.
		String lang = getContext().getResources().getString(R.string.countryLanguageColumn);
		builder.append("select ");
		if (columns == null || columns.length == 0)
		{
			builder.append("*");
		} else
		{
			for (int i = 0; i < columns.length; i++)
			{
				// Names that need a table prefix or a language fallback become an expression
				// aliased back to the logical name. Example: with language column L, cityName
				// becomes "ifnull(ci.L, ci.name) cityName".
				if (columns[i] == "_id")
					builder.append((new StringBuilder()).append("ci._id ").append(columns[i]).toString());
				else
				if (columns[i] == "countryId")
					builder.append((new StringBuilder()).append("co._id ").append(columns[i]).toString());
				else
				if (columns[i] == "cityName")
					builder.append((new StringBuilder()).append("ifnull(ci.").append(lang).append(", ci.name) ").append(columns[i]).toString());
				else
				if (columns[i] == "countryName")
					builder.append((new StringBuilder()).append("ifnull(co.").append(lang).append(", co.name) ").append(columns[i]).toString());
				else
				if (columns[i] == "cityInventoryCode")
					builder.append((new StringBuilder()).append("ci.inventoryCode ").append(columns[i]).toString());
				else
				if (columns[i] == "score")
				{
					builder.append((new StringBuilder()).append("ci.score ").append(columns[i]).toString());
				} else
				{
					// Any other name, such as cityCode or countryCode, is written as given, so it
					// must be unambiguous across both tables.
					builder.append(columns[i]);
				}
				// Names are comma separated, and the last one is followed by a space so the from
				// clause does not run into it.
				if (i != columns.length - 1)
				{
					builder.append(", ");
					continue;
				}
				builder.append(" ");
			}

		}
		builder.append("from cities ci, countries co where ci.countryId = co._id ");
	}
}
