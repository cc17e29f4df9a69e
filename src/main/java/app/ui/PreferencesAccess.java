package app.ui;

import android.content.SharedPreferences;

/**
 * Provides access to shared preferences.
 */
public interface PreferencesAccess {

    /**
     * Gets the application preferences.
     */
    SharedPreferences getPreferences();

    /**
     * Commits the changes of the given editor.
     */
    boolean commit(SharedPreferences.Editor editor);

    /**
     * Gets an editor to the application preferences.
     */
    SharedPreferences.Editor edit();

}
