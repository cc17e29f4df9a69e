/*
 * Sets up the bundled "re4adb" database when it becomes ready. If no local file exists, it copies
 * the asset. If a local file exists and the stored databaseVersion is below 5, it first clears the
 * saved search fields and then recopies the asset, but only if resetDatabase succeeds.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUpgradeHelper extends AssetDatabaseHelper {
	private Context context2;
	
	
	public DatabaseUpgradeHelper(final Context context) {
		super(context, "re4adb");
		// context and assetName are read from the superclass; context2 keeps the same Context
		// passed here.
		this.context2 = context;
	}
	
	@Override
	public final void onDatabaseReady() {
		// A missing databaseVersion reads as 1, so an existing file with no recorded version is
		// treated as older than 5.
		final SharedPreferences preferences = context2.getSharedPreferences("database", Context.MODE_PRIVATE);
		if (context.getDatabasePath(assetName).exists()) {
			// Older databases are replaced and the stored search selection is dropped
			if (preferences.getInt("databaseVersion", 1) < 5) {
				final SharedPreferences.Editor editor = context2.getSharedPreferences("search_preferences", Context.MODE_PRIVATE).edit();
				editor.remove(CitySelectFragment.Field.ORIGIN.key);
				editor.remove(CitySelectFragment.Field.DESTINATION.key);
				editor.remove("day");
				editor.remove("month");
				editor.remove("year");
				editor.remove("hour");
				editor.remove("minute");
				// commit writes synchronously, so the search fields are gone before the database
				// file is replaced.
				editor.commit();
				
				// Without a successful reset, the old file stays and no copy is made.
				if (resetDatabase()) {
					copyAssetDatabase();
				}
			}
		}
		else {
			copyAssetDatabase();
		}
	}
	
	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
