/*
 * Three plain strings from JSON: inventory code, city code and display name. There is no logic,
 * and any of them is null when the reply omits its key.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped city of a ptp product or segment.
 */
public class PtpCity {

	@SerializedName("inventoryCode")
	private String inventoryCode;

	@SerializedName("cityCode")
	private String cityCode;

	@SerializedName("name")
	private String name;

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(final String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(final String cityCode) {
		this.cityCode = cityCode;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
