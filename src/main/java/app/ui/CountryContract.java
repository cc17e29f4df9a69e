/*
 * Content URI and projection for querying countries; PROJECTION orders the columns as id, code,
 * name.
 */
package app.ui;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CountryContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://be.fennetia.mytraincompanion.provider.CountryProvider/country");
    public static final String PROJECTION[] = {"_id", "countryCode", "countryName"};

}
