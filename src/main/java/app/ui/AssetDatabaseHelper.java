/*
 * Installs a prebuilt SQLite database that ships in the app's assets, on first use.
 * copyAssetDatabase reads a flag from the private "database" preferences. If the flag is unset, it
 * lets SQLiteOpenHelper create the database file, overwrites that file byte for byte with the
 * asset, and then records the flag and version 5. Once the flag is set, later calls only open and
 * close the database. resetDatabase clears the flag and deletes the file, so the next
 * copyAssetDatabase call copies the asset again.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AssetDatabaseHelper extends SQLiteOpenHelper {
    final Context context;
    final String assetName;
    private final String databasePath;
    private SharedPreferences prefs;
    private int version;

    public abstract void onDatabaseReady();

    public AssetDatabaseHelper(Context context, String assetName) {
        // The asset name is also the database file name, so the copied asset lands at the path
        // SQLiteOpenHelper opens; the same version 5 is written to preferences after a copy.
        super(context, assetName, null, 5);
        this.context = context;
        this.assetName = assetName;
        this.version = 5;

        this.prefs = context.getSharedPreferences("database", Context.MODE_PRIVATE);

        if (context != null && context.getDatabasePath(assetName) != null) {
            this.databasePath = context.getDatabasePath(assetName).getPath();
        } else {
            this.databasePath = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // do nothing
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing - override this when you need to handle upgrade
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    public final void copyAssetDatabase() {
        if (prefs.getBoolean("hasDatabase", false)) {
            getReadableDatabase().close();
            return;
        }

        // this will prepare the db
        SQLiteDatabase db = getWritableDatabase();

        try {
            try (InputStream open = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(databasePath)) {
                byte[] buffer = new byte[1024];
                for (int read = open.read(buffer); read > 0; read = open.read(buffer)) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }

            // The flag is stored only after the whole stream has been copied; an IOException
            // leaves it false, so the next call tries the copy again.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("hasDatabase", true);
            editor.putInt("databaseVersion", version);
            editor.apply();
        } catch (IOException e) {
            // database could not be copied
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    protected final boolean resetDatabase() {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("hasDatabase", false);
            editor.apply();

            return context.deleteDatabase(assetName);
        } catch (Exception ignored) {
            return false;
        }
    }
}
