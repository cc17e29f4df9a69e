/*
 * One origin-to-destination answer. It holds city and station codes, split date and time fields, a
 * day count, a trip duration and the ScheduleSegment list. Gson fills it from a reply, or the
 * setters fill it from the database, so both paths must set the same fields. getCountdown does no
 * time arithmetic of its own and hands the work to PtpSegment.
 */
package be.fennetia.mytraincompanion.schedulesearch.model;

import android.content.Context;
import be.fennetia.mytraincompanion.bookings.model.PtpSegment;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A journey between two cities, online or offline, with its segments. Times are times of day on 1 January 1970 UTC; dates carry the day.
 */
public class ScheduleSolution {

	@SerializedName("solutionId")
	private int solutionId;

	@SerializedName("inventoryCode")
	private String inventoryCode;

	@SerializedName("originCityCode")
	private String originCityCode;

	@SerializedName("destinationCityCode")
	private String destinationCityCode;

	@SerializedName("originStationCode")
	private String originStationCode;

	@SerializedName("destinationStationCode")
	private String destinationStationCode;

	@SerializedName("departureDate")
	private Date departureDate;

	/**
	 * As in ScheduleSegment, only the time of day matters here; the day comes from departureDate,
	 * and getCountdown passes both to PtpSegment.
	 */
	@SerializedName("departureTime")
	private Date departureTime;

	@SerializedName("arrivalDate")
	private Date arrivalDate;

	@SerializedName("arrivalTime")
	private Date arrivalTime;

	@SerializedName("availableDays")
	private int availableDays;

	/**
	 * A plain int whose unit is whatever the source sends; nothing here converts it.
	 */
	@SerializedName("tripDuration")
	private int tripDuration;

	/**
	 * Null when the key is missing, because Gson leaves the field unset rather than empty; check
	 * before iterating.
	 */
	@SerializedName("segments")
	private List<ScheduleSegment> segments;

	public int getSolutionId() {
		return solutionId;
	}

	public void setSolutionId(int solutionId) {
		this.solutionId = solutionId;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public void setOriginCityCode(String originCityCode) {
		this.originCityCode = originCityCode;
	}

	public void setDestinationCityCode(String destinationCityCode) {
		this.destinationCityCode = destinationCityCode;
	}

	public String getOriginStationCode() {
		return originStationCode;
	}

	public void setOriginStationCode(String originStationCode) {
		this.originStationCode = originStationCode;
	}

	public String getDestinationStationCode() {
		return destinationStationCode;
	}

	public void setDestinationStationCode(String destinationStationCode) {
		this.destinationStationCode = destinationStationCode;
	}

	public Date getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(Date departureDate) {
		this.departureDate = departureDate;
	}

	public Date getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(Date departureTime) {
		this.departureTime = departureTime;
	}

	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public Date getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setAvailableDays(int availableDays) {
		this.availableDays = availableDays;
	}

	public int getTripDuration() {
		return tripDuration;
	}

	public void setTripDuration(int tripDuration) {
		this.tripDuration = tripDuration;
	}

	public List<ScheduleSegment> getSegments() {
		return segments;
	}

	public void setSegments(List<ScheduleSegment> segments) {
		this.segments = segments;
	}

	/**
	 * The countdown to the departure, worked out as a booked segment's.
	 */
	public String getCountdown(Context context) {
		// A fresh PtpSegment is built on each call, so the text follows the current departure
		// fields. Only the departure date and time are copied; every other PtpSegment field keeps
		// its default value.
		PtpSegment segment = new PtpSegment();
		segment.setDepartureDate(departureDate);
		segment.setDepartureTime(departureTime);
		// Null departure fields are passed on as they are, so how a missing date or time is shown
		// depends on PtpSegment.getCountdown.
		return segment.getCountdown(context);
	}
}
