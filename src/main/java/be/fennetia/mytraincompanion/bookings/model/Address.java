/*
 * Holds an address as optional strings: free-form lines plus named parts. Gson fills each field
 * from the JSON key of the same name. Person.toInformationString reads them and prints the set
 * parts in its own fixed order, not in the order of the fields here. Any field may be null when
 * the reply omits its key.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped postal address of the billing person.
 */
public class Address {

	/**
	 * address1 to address3 are free-form lines; a null or empty one is skipped when Person builds
	 * its text, so callers need not fill all three.
	 */
	@SerializedName("address1")
	private String address1;

	@SerializedName("address2")
	private String address2;

	@SerializedName("address3")
	private String address3;

	@SerializedName("buildingName")
	private String buildingName;

	@SerializedName("buildingNumber")
	private String buildingNumber;

	/**
	 * Kept as a String, so leading zeros and letters in postal codes survive unchanged.
	 */
	@SerializedName("zip")
	private String zip;

	@SerializedName("city")
	private String city;

	@SerializedName("county")
	private String county;

	@SerializedName("state")
	private String state;

	@SerializedName("country")
	private String country;

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(final String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(final String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(final String address3) {
		this.address3 = address3;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(final String buildingName) {
		this.buildingName = buildingName;
	}

	public String getBuildingNumber() {
		return buildingNumber;
	}

	public void setBuildingNumber(final String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(final String zip) {
		this.zip = zip;
	}

	public String getCity() {
		return city;
	}

	public void setCity(final String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(final String county) {
		this.county = county;
	}

	public String getState() {
		return state;
	}

	public void setState(final String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(final String country) {
		this.country = country;
	}
}
