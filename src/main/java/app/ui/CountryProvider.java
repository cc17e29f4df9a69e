/*
 * Serves read-only country rows with raw SQL over the countries table, using the same URI scheme
 * as the city provider. query gets the select list and an open where from appendColumns and then
 * always supplies the condition. That condition is the caller's selection, the constant 1 when
 * there is none, or an id test for a single row. countryName resolves to the language column named
 * by the countryLanguageColumn resource, falling back to the plain name. Insert, delete and update
 * always throw.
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

public class  CountryProvider extends ContentProvider
{
	private static final UriMatcher URI_MATCHER = new UriMatcher(0);
	private static final SparseArray<String> MIME_TYPES = new SparseArray();
	private DatabaseUpgradeHelper dbHelper;

	static {
		// Code 1 is the collection and code 2 one country by id; other codes fail in query and
		// give a null type in getType.
		URI_MATCHER.addURI("be.fennetia.mytraincompanion.provider.CountryProvider", "country", 1);
		URI_MATCHER.addURI("be.fennetia.mytraincompanion.provider.CountryProvider", "country/#", 2);
		MIME_TYPES.put(1, "vnd.android.cursor.dir/vnd.be.duo.mytraincompanion.country");
		MIME_TYPES.put(2, "vnd.android.cursor.item/vnd.be.duo.mytraincompanion.country");
	}

	public CountryProvider()
	{
	}

	@Override
	public boolean onCreate()
	{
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
			// The where left open by appendColumns needs a condition. Without a selection the
			// constant 1 matches every row, as in "select * from countries co where 1 ".
			if (selection != null)
				queryBuilder.append((new StringBuilder()).append("(").append(selection).append(") ").toString());
			else
				queryBuilder.append("1 ");
			if (sortOrder != null)
				queryBuilder.append((new StringBuilder()).append("order by ").append(sortOrder).toString());
			return db.rawQuery(queryBuilder.toString(), selectionArgs);

		case 2:
			appendColumns(queryBuilder, CountryContract.PROJECTION);
			// Example: country/7 produces "... from countries co where co._id = 7" with the fixed
			// CountryContract.PROJECTION.
			queryBuilder.append((new StringBuilder()).append("co._id = ").append(ContentUris.parseId(uri)).toString());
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
	 * Builds the select clause for the countries table, ending with an open where clause.
	 */
	private void appendColumns(StringBuilder builder, String columns[])
	{
		// A null or empty projection selects every column.
		String lang = getContext().getResources().getString(R.string.countryLanguageColumn);
		builder.append("select ");
		if (columns == null || columns.length == 0)
		{
			builder.append("*");
		} else
		{
			for (int i = 0; i < columns.length; i++)
			{
				// Only countryName is rewritten, to "ifnull(co.L, co.name) countryName" where L is
				// the language column; every other name passes through as written.
				if (columns[i] == "countryName")
					builder.append((new StringBuilder()).append("ifnull(co.").append(lang).append(", co.name) ").append(columns[i]).toString());
				else
					builder.append(columns[i]);

				if (i != columns.length - 1)
					builder.append(", ");
				else
					builder.append(" ");
			}
		}
		// The trailing where has no condition, so every caller must append one.
		builder.append("from countries co where ");
	}
}
