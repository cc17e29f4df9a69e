/*
 * Sends screen and action events through the Adobe Analytics library, each with the app language
 * under the APP_LANGUAGE key. It also defines the page titles, context keys and event codes used
 * for them. trackPage reports a state by title, while trackCtaBook and trackAddBooking report
 * actions by event code. Instances only carry a name, a category and an action.
 */
package app.ui;

import android.util.Log;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;

public final class TrackingHelper
{
	public String name;
	public String category;
	public String action;


	public TrackingHelper() {
	}


	/**
	 * Each page's title is the state name that trackPage sends.
	 */
	public enum PageName {

		SPLASH("Splash"),
		HOME("Home"),
		BOOKINGS("My trips"),
		STATION_INFO("Station guides"),
		SCHEDULE_SEARCH("Find trains"),
		SERVICES("Customer support"),
		LEGAL("Terms of use");

		String title;

		PageName(String title) {
			this.title = title;
		}

	}


	public static void trackPage(PageName name, String appLanguage) {
		Map<String, Object> contextData = new HashMap();
		contextData.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, appLanguage);
		Analytics.trackState(name.title, contextData);

		Log.e("TrackingHelper", "trackPage (line 258): ");
	}


	public static void trackCtaBook(String appLanguage) {
		Map<String, Object> contextData = new HashMap();
		contextData.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, appLanguage);
		Analytics.trackAction(TrackingAction.CTA_BOOK.eventName, contextData);
	}


	public static void trackAddBooking(boolean success, int trips, String bookingnr, String appLanguage) {
		Map<String, Object> contextData = new HashMap();
		contextData.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, appLanguage);
		// The import status is sent as SUCCESS or FAILED and the trip count as a decimal string;
		// for example, 3 becomes "3".
		contextData.put(TrackingHelper.TrackingVariable.IMPORT_STATUS.key, success ? "SUCCESS" : "FAILED");
		contextData.put(TrackingHelper.TrackingVariable.COUNT_OF_TRIPS.key, Integer.toString(trips));
		contextData.put(TrackingHelper.TrackingVariable.BOOKING_NUMBER.key, bookingnr);
		Analytics.trackAction(TrackingAction.ADD_BOOKING.eventName, contextData);
	}


	public TrackingHelper(String name, String category, String action) {
		this.name = name;
		this.category = category;
		this.action = action;
	}


	/**
	 * Context data keys: each variable maps to a numbered prop key used in the context map.
	 */
	public enum TrackingVariable {

		ORIGIN_DESTINATION("prop1"),
		DATE_TIME("prop2"),
		SCHEDULES_SOURCE("prop3"),
		NUMBER_OF_SOLUTIONS("prop4"),
		COUNT_OF_TRIPS("prop5"),
		IMPORT_STATUS("prop6"),
		CONTACT_REASON("prop7"),
		APP_LANGUAGE("prop8"),
		BOOKING_NUMBER("prop9");

		public String key;

		TrackingVariable(String key) {
			this.key = key;
		}
	}


	/**
	 * Action event codes passed to trackAction; ItemClickListener sends STATION_INFO.
	 */
	public enum TrackingAction {

		SEARCH("event1"),
		ADD_BOOKING("event2"),
		STATION_INFO("event3"),
		DELETE_BOOKING("event4"),
		SEND_MESSAGE("event5"),
		FAQ("event6"),
		CATEGORY("event7"),
		QUESTION("event8"),
		CTA_BOOK("event9");


		public String eventName;

		TrackingAction(String eventName) {
			this.eventName = eventName;
		}
	}

}
