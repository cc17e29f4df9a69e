/*
 * Holds the parameters of a timetable search, each serialized under the JSON name on its field.
 * ScheduleSearchWebService.createRequest fills them from two City objects, a date and a time, and
 * any field it is not given stays null.
 */
package be.fennetia.mytraincompanion.schedulesearch.ws;

import android.content.Context;

import be.fennetia.mytraincompanion.ws.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class ScheduleSearchRequest extends AbstractRequest {

	/**
	 * Origin and destination each carry two codes, which createRequest copies together from the
	 * same City's inventoryCode and cityCode.
	 */
	@SerializedName("originInventoryCode")
	private String originInventoryCode;

	@SerializedName("originCityCode")
	private String originCityCode;

	@SerializedName("destinationInventoryCode")
	private String destinationInventoryCode;

	@SerializedName("destinationCityCode")
	private String destinationCityCode;

	/**
	 * Set by createRequest as the UTC calendar day in "yyyy-MM-dd" form.
	 */
	@SerializedName("departureDate")
	private String departureDate;

	/**
	 * Set by createRequest as the UTC clock time in 24-hour "HH:mm" form, independently of the
	 * date, so either one may be present alone.
	 */
	@SerializedName("departureTime")
	private String departureTime;

	/**
	 * The context goes straight to AbstractRequest; this class does not keep it.
	 */
	public ScheduleSearchRequest(Context pContext) {
		super(pContext);
	}

	public String getOriginInventoryCode() {
		return originInventoryCode;
	}

	public void setOriginInventoryCode(String originInventoryCode) {
		this.originInventoryCode = originInventoryCode;
	}

	public String getOriginCityCode() {
		return originCityCode;
	}

	public void setOriginCityCode(String originCityCode) {
		this.originCityCode = originCityCode;
	}

	public String getDestinationInventoryCode() {
		return destinationInventoryCode;
	}

	public void setDestinationInventoryCode(String destinationInventoryCode) {
		this.destinationInventoryCode = destinationInventoryCode;
	}

	public String getDestinationCityCode() {
		return destinationCityCode;
	}

	public void setDestinationCityCode(String destinationCityCode) {
		this.destinationCityCode = destinationCityCode;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

}
