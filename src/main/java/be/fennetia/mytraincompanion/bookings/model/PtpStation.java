/*
 * Three plain strings from JSON: inventory code, station code and display name. Nothing here is
 * derived or checked, and a missing key leaves its field null.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped station of a ptp product or segment.
 */
public class PtpStation {

	@SerializedName("inventoryCode")
	private String inventoryCode;

	@SerializedName("stationCode")
	private String stationCode;

	@SerializedName("name")
	private String name;

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(final String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getStationCode() {
		return stationCode;
	}

	public void setStationCode(final String stationCode) {
		this.stationCode = stationCode;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
