/*
 * Looks up timetable solutions between two cities for a date in local SQLite tables and returns
 * them with their segments. searchSolutions keeps only rows whose weekday bit matches the date. It
 * resolves stations through a content provider behind a shared ten-entry cache and turns stored
 * HHmm integers into UTC clock times. It assigns calendar dates, moving a day forward whenever a
 * time crosses midnight. Each solution gets its segments from loadSegments and is kept only if
 * both its stations are found again by inventory code and station code.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.LruCache;

import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSegment;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class ScheduleLoader {

	/**
	 * Static, so all ScheduleLoader instances share these ten entries, keyed by station id.
	 */
	private static LruCache<Long, Station> cache = new LruCache<Long, Station>(10);
	private DatabaseUpgradeHelper dbHelper;
	private Activity activity;

	public ScheduleLoader(Activity activity) {
		super();
		dbHelper = new DatabaseUpgradeHelper(activity);
		this.activity = activity;
	}

	/**
	 * Builds one solution's segments in segmentNumber order, carrying a running date forward so
	 * each segment starts on the day the previous one ended.
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	private ArrayList loadSegments(SQLiteDatabase db, Date departureDate, int solutionId) {
		// Stays null for the first segment, so the between-segment midnight check cannot fire for
		// it.
		Date previousArrivalTime = null;

		ArrayList segments = new ArrayList();
		Cursor cursor = db.rawQuery("select _id, segmentNumber, originStationId, destinationStationId, departureTime, arrivalTime, equipmentCode, trainNumber from schedules_segments where solutionId = ? order by segmentNumber asc", new String[] { Integer.toString(solutionId) });

		if (cursor.moveToFirst()) {
			// Parsing HHmm in UTC yields a time on the epoch day, so times compare by clock only,
			// e.g. 0905 parses to 09:05 UTC on 1 January 1970.
			DateFormat timeFmt = new SimpleDateFormat("HHmm");
			timeFmt.setTimeZone(TimeZone.getTimeZone("UTC"));

			do {
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				calendar.setTime(departureDate);

				long originStationId = cursor.getLong(cursor
						.getColumnIndex("originStationId"));
				long destinationStationId = cursor.getLong(cursor
						.getColumnIndex("destinationStationId"));
				Station originStation = getStation(originStationId);
				Station destinationStation = getStation(destinationStationId);

				if (originStation == null || destinationStation == null) {
					// A segment with an unknown station is dropped, and previousArrivalTime keeps
					// the last kept segment's arrival.
					continue;
				}

				ScheduleSegment segment = new ScheduleSegment();
				segment.setSegmentId(cursor.getInt(cursor.getColumnIndex("_id")));
				segment.setSegmentNumber(cursor.getInt(cursor
						.getColumnIndex("segmentNumber")));
				segment.setOriginStationCode(originStation.stationCode);
				segment.setDestinationStationCode(destinationStation.stationCode);

				try {
					// Padding turns a stored 905 into "0905" and 0 into "0000", so HHmm reads the
					// hour correctly.
					String departureTime = String.format("%04d",
							cursor.getInt(cursor.getColumnIndex("departureTime")));
					String arrivalTime = String.format("%04d",
							cursor.getInt(cursor.getColumnIndex("arrivalTime")));
					segment.setDepartureTime(timeFmt.parse(departureTime));
					segment.setArrivalTime(timeFmt.parse(arrivalTime));
				} catch (ParseException exception) {
					continue;
				}

				// A departure earlier than the previous arrival means midnight passed between
				// trains, e.g. arriving 23:50 then leaving 00:10 moves the date a day.
				if (previousArrivalTime != null && previousArrivalTime.after(segment.getDepartureTime())) {
					calendar.add(Calendar.HOUR_OF_DAY, 24);
					departureDate = calendar.getTime();
				}

				previousArrivalTime = segment.getArrivalTime();
				segment.setDepartureDate(departureDate);

				// Add a day if the segment arrives the next day
				if (segment.getDepartureTime().after(segment.getArrivalTime())) {
					calendar.add(Calendar.HOUR_OF_DAY, 24);
					segment.setArrivalDate(calendar.getTime());
					// Later segments start from this arrival day. The next departure is then not
					// before this arrival, e.g. 00:30 then 00:45, so no second day is added.
					departureDate = calendar.getTime();
				} else {
					segment.setArrivalDate(departureDate);
				}

				segment.setEquipmentCode(cursor.getString(cursor
						.getColumnIndex("equipmentCode")));
				segment.setTrainNumber(cursor.getString(cursor
						.getColumnIndex("trainNumber")));
				segments.add(segment);
			} while (cursor.moveToNext());
		}

		// Reached whether or not any row matched, so the cursor is closed in both cases.
		cursor.close();
		return segments;
	}

	/**
	 * Returns null when either city is null, otherwise a list that may be empty, in departureTime
	 * order.
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	public final ArrayList searchSolutions(City originCity,
			City destinationCity, Date departureDate) {
		if (originCity == null || destinationCity == null) {
			return null;
		}

		ArrayList solutions = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select _id, originStationId, destinationStationId, departureTime, arrivalTime, tripDuration, availableDays from schedules_solutions where originCityId = ? and destinationCityId = ? order by departureTime asc", new String[] {
				Long.toString(originCity.id),
				Long.toString(destinationCity.id) });

		if (cursor.moveToFirst()) {
			DateFormat timeFmt = new SimpleDateFormat("HHmm");
			timeFmt.setTimeZone(TimeZone.getTimeZone("UTC"));

			do {
				int availableDays = cursor.getInt(cursor.getColumnIndex("availableDays"));
				// The weekday is read from departureDate in UTC, not the device zone.
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				calendar.setTime(departureDate);
				boolean available = false;

				// availableDays is a bit mask: Monday = 1 ... Sunday = 0x40
				switch (calendar.get(Calendar.DAY_OF_WEEK)) {
				// Sunday takes the top bit, e.g. availableDays 0x1F covers Monday to Friday and
				// rejects Saturday and Sunday.
				case Calendar.SUNDAY:
					available = ((availableDays & 0x40) == 0x40);
					break;
				case Calendar.MONDAY:
					available = ((availableDays & 1) == 1);
					break;
				case Calendar.TUESDAY:
					available = ((availableDays & 2) == 2);
					break;
				case Calendar.WEDNESDAY:
					available = ((availableDays & 4) == 4);
					break;
				case Calendar.THURSDAY:
					available = ((availableDays & 8) == 8);
					break;
				case Calendar.FRIDAY:
					available = ((availableDays & 0x10) == 0x10);
					break;
				case Calendar.SATURDAY:
					available = ((availableDays & 0x20) == 0x20);
					break;
				}

				if (!available) {
					continue;
				}

				long originStationId = cursor.getLong(cursor
						.getColumnIndex("originStationId"));
				long destinationStationId = cursor.getLong(cursor
						.getColumnIndex("destinationStationId"));
				Station originStation = getStation(originStationId);
				Station destinationStation = getStation(destinationStationId);

				if (originStation == null || destinationStation == null) {
					continue;
				}

				ScheduleSolution solution = new ScheduleSolution();
				solution.setSolutionId(cursor.getInt(cursor.getColumnIndex("_id")));
				solution.setInventoryCode(originCity.inventoryCode);
				solution.setOriginCityCode(originCity.cityCode);
				solution.setDestinationCityCode(destinationCity.cityCode);
				solution.setOriginStationCode(originStation.stationCode);
				solution.setDestinationStationCode(destinationStation.stationCode);

				try {
					String departureTime = String.format("%04d",
							cursor.getInt(cursor.getColumnIndex("departureTime")));
					String arrivalTime = String.format("%04d",
							cursor.getInt(cursor.getColumnIndex("arrivalTime")));
					solution.setDepartureTime(timeFmt.parse(departureTime));
					solution.setArrivalTime(timeFmt.parse(arrivalTime));
				} catch (ParseException exception) {
					continue;
				}

				// The solution departs on the search date itself. The one-day shift below changes
				// only its arrival date.
				solution.setDepartureDate(departureDate);

				// Add a day if the solution arrives the next day
				if (solution.getDepartureTime().after(solution.getArrivalTime())) {
					// E.g. departing 23:30 and arriving 01:15 gives an arrival date one day after
					// departureDate.
					calendar.add(Calendar.HOUR_OF_DAY, 24);
					solution.setArrivalDate(calendar.getTime());
				} else {
					solution.setArrivalDate(departureDate);
				}

				solution.setAvailableDays(availableDays);
				solution.setTripDuration(cursor.getInt(cursor.getColumnIndex("tripDuration")));
				// Segments start from the search date and roll forward on their own inside
				// loadSegments.
				solution.setSegments(loadSegments(db, departureDate,
						solution.getSolutionId()));

				// Both stations must also be found by inventory code and station code, otherwise
				// the solution, segments included, is discarded.
				if (isStationAvailable(activity,
						originStation.stationInventoryCode,
						originStation.stationCode)
						&& isStationAvailable(activity,
								destinationStation.stationInventoryCode,
								destinationStation.stationCode)) {
					solutions.add(solution);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		// The database is closed after every search, and the next call opens it again through
		// dbHelper.
		db.close();
		return solutions;
	}

	/**
	 * Returns the cached station or queries the provider by id, and returns null when no row is
	 * found.
	 */
	private Station getStation(long stationId) {
		Station station = cache.get(stationId);

		if (station == null) {
			Uri uri = ContentUris.appendId(StationContract.CONTENT_URI.buildUpon(), stationId).build();
			Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);

			if (cursor.moveToFirst()) {
				station = Station.StationReader.fromCursor(cursor);
				// The cache key is the id read back from the row, not the requested stationId.
				cache.put(station.id, station);
			}

			cursor.close();
		}

		return station;
	}

	public static boolean isStationAvailable(Activity activity,
			String stationInventoryCode, String stationCode) {
		String[] args = { stationInventoryCode, stationCode };
		boolean found = false;

		// Without an activity no query runs and the result is false.
		if (activity != null) {
			Cursor cursor = activity.getContentResolver().query(StationContract.CONTENT_URI, StationContract.PROJECTION,
					"stationInventoryCode = ? AND stationCode = ?", args, null);

			if (cursor.moveToFirst()) {
				found = true;
			}

			cursor.close();
		}

		return found;
	}
}
