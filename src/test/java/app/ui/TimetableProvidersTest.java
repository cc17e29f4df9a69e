package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The city, country and station providers answer from the bundled timetable database.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableProvidersTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        new DatabaseUpgradeHelper(RuntimeEnvironment.getApplication()).onDatabaseReady();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void citiesByNameInEnglishByScore() {
        Cursor c = resolver.query(CityContract.CONTENT_URI, CityContract.PROJECTION, "cityName like ?", new String[] {"L%"}, "score desc");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("London", c.getString(c.getColumnIndex("cityName")));
        assertEquals("United Kingdom", c.getString(c.getColumnIndex("countryName")));
        c.moveToNext();
        assertEquals("FRLIL", c.getString(c.getColumnIndex("cityCode")));
        c.close();

        c = resolver.query(ContentUris.withAppendedId(CityContract.CONTENT_URI, 6), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Cologne", c.getString(c.getColumnIndex("cityName")));
        assertEquals("Germany", c.getString(c.getColumnIndex("countryName")));
        c.close();
    }

    @Test
    public void countryByCode() {
        Cursor c = resolver.query(CountryContract.CONTENT_URI, CountryContract.PROJECTION, "countryCode = ?", new String[] {"NL"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Netherlands", Country.Factory.build(c).name);
        c.close();
    }

    @Test
    public void stationListFilteredAndSorted() {
        // The selection and order of StationListFragment
        Cursor c = resolver.query(StationContract.CONTENT_URI, new String[] {"_id", "stationInfo", "stationName", "stationInfoName", "cityName", "countryName"},
                "st.longitude is not null and st.latitude is not null and st.name is not null and st.name like ? or st.en like ? or si.name like ?",
                new String[] {"A%", "A%", "A%"}, "ifnull(stationInfoName, stationName) asc");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Amsterdam Centraal", c.getString(c.getColumnIndex("stationInfoName")));
        c.moveToNext();
        assertEquals("Antwerp-Central", c.getString(c.getColumnIndex("stationName")));
        assertEquals(-1, c.getLong(c.getColumnIndex("stationInfo")));
        c.close();
    }

    @Test
    public void stationByIdAndByCodes() {
        Cursor c = resolver.query(ContentUris.withAppendedId(StationContract.CONTENT_URI, 1), null, null, null, null);
        assertTrue(c.moveToFirst());
        Station station = Station.StationReader.fromCursor(c);
        c.close();
        assertEquals("BEBRU", station.stationCode);
        assertTrue(station.hasStationInfo);
        assertEquals("Brussels-Midi", station.stationInfoName);
        assertEquals("Brussels", station.cityInfo.name);
        assertEquals("Belgium", station.cityInfo.country.name);

        c = resolver.query(StationContract.CONTENT_URI, StationContract.PROJECTION, "stationInventoryCode = ? AND stationCode = ?", new String[] {"EU", "GBSPX"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(8, c.getLong(c.getColumnIndex("_id")));
        c.close();

        // Bruxelles-Central has no coordinates
        c = resolver.query(ContentUris.withAppendedId(StationContract.CONTENT_URI, 2), StationContract.ID_PROJECTION, "st.latitude IS NOT NULL AND st.longitude IS NOT NULL", null, null);
        assertFalse(c.moveToFirst());
        c.close();
    }
}
