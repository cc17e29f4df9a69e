/*
 * Gson maps each field from the key of the same name, and the setters let database code build the
 * same object by hand. Date and time sit in separate Date fields, so a full departure or arrival
 * moment needs both of them. int fields default to 0 when a key is absent.
 */
package be.fennetia.mytraincompanion.schedulesearch.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One train of a solution, mapped by Gson from a search reply or read from the bundled database. Times are times of day on 1 January 1970 UTC; dates carry the day.
 */
public class ScheduleSegment {

	@SerializedName("segmentId")
	private int segmentId;

	@SerializedName("segmentNumber")
	private int segmentNumber;

	/**
	 * Station codes are kept as the source gives them; no case change or trimming is done here.
	 */
	@SerializedName("originStationCode")
	private String originStationCode;

	@SerializedName("destinationStationCode")
	private String destinationStationCode;

	@SerializedName("departureDate")
	private Date departureDate;

	/**
	 * Example: a departure at 14:05 on some day is held as departureDate for that day and
	 * departureTime for 14:05 on the 1970 epoch day, so the two must be combined to get the real
	 * moment.
	 */
	@SerializedName("departureTime")
	private Date departureTime;

	@SerializedName("arrivalDate")
	private Date arrivalDate;

	@SerializedName("arrivalTime")
	private Date arrivalTime;

	@SerializedName("equipmentCode")
	private String equipmentCode;

	/**
	 * A String, so leading zeros and letters in train numbers are kept.
	 */
	@SerializedName("trainNumber")
	private String trainNumber;

	public void setSegmentId(int segmentId) {
		this.segmentId = segmentId;
	}

	public void setSegmentNumber(int segmentNumber) {
		this.segmentNumber = segmentNumber;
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

	public void setEquipmentCode(String equipmentCode) {
		this.equipmentCode = equipmentCode;
	}

	public String getTrainNumber() {
		return trainNumber;
	}

	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}
}
