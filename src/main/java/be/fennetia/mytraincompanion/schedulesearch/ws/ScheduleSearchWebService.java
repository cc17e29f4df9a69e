/*
 * Runs a schedule search against a fixed endpoint and turns the reply into a Schedule. Callers
 * build the request with createRequest and pass it to getSchedule, which leaves the call and the
 * JSON parsing to AbstractWebService.execute.
 */
package be.fennetia.mytraincompanion.schedulesearch.ws;

import android.annotation.SuppressLint;
import android.content.Context;

import be.fennetia.mytraincompanion.schedulesearch.model.Schedule;
import be.fennetia.mytraincompanion.ws.AbstractWebService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.ui.City;

public class ScheduleSearchWebService extends AbstractWebService {

	public ScheduleSearchWebService() {
		super("https://mobile.railway-service.example/mobile/v2.0/schedules");
	}

	/**
	 * Returns null only when execute returns null. Otherwise it returns a Schedule marked ONLINE,
	 * whose solutions are set only when the reply has a content object.
	 */
	public Schedule getSchedule(ScheduleSearchRequest pRequest) {
		Schedule schedule;
		ScheduleSearchResponse scheduleSearchResponse;

		scheduleSearchResponse = super.execute(pRequest, ScheduleSearchResponse.class);
		if (scheduleSearchResponse != null) {
			schedule = new Schedule();
			schedule.setSource(Schedule.Source.ONLINE);
			if (scheduleSearchResponse.getScheduleContent() != null) {
				schedule.setScheduleSolutions(scheduleSearchResponse.getScheduleContent().getSchedule());
			}
		} else {
			schedule = null;
		}

		return schedule;
	}

	/**
	 * Each null argument leaves its request fields unset. Both formats use UTC, so the text
	 * follows the instant rather than the device zone: 01:15 local time in a zone two hours ahead
	 * of UTC becomes "23:15" on the previous calendar day.
	 */
	@SuppressLint("SimpleDateFormat")
	public static ScheduleSearchRequest createRequest(Context pContext, City pOriginCity, City pDestinationCity, Date pDepartureDate, Date pDepartureTime) {
		ScheduleSearchRequest request;
		DateFormat dateFormat;

		request = new ScheduleSearchRequest(pContext);
		if (pOriginCity != null) {
			request.setOriginInventoryCode(pOriginCity.inventoryCode);
			request.setOriginCityCode(pOriginCity.cityCode);
		}
		if (pDestinationCity != null) {
			request.setDestinationInventoryCode(pDestinationCity.inventoryCode);
			request.setDestinationCityCode(pDestinationCity.cityCode);
		}
		if (pDepartureDate != null) {
			// Builds a new formatter for each value instead of sharing one, because
			// SimpleDateFormat holds mutable state.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			request.setDepartureDate(dateFormat.format(pDepartureDate));
		}
		if (pDepartureTime != null) {
			dateFormat = new SimpleDateFormat("HH:mm");
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			request.setDepartureTime(dateFormat.format(pDepartureTime));
		}

		return request;
	}

}
