/*
 * Billing person read from JSON. The stored title code is turned into a Passenger.Title on every
 * read. toInformationString joins the title text, the names and the set address parts into a
 * multi-line string for display.
 */
package be.fennetia.mytraincompanion.bookings.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped billing person; the title is read through Passenger.Title.
 */
public class Person {

	/**
	 * Raw code as received; setTitle also takes the raw code, and only getTitle maps it, through
	 * Passenger.Title.lookupByCode.
	 */
	@SerializedName("title")
	private String title;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("phoneNumber")
	private String phoneNumber;

	@SerializedName("address")
	private Address address;

	public Passenger.Title getTitle() {
		return Passenger.Title.lookupByCode(title);
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(final String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(final Address address) {
		this.address = address;
	}

	/** Title and name, then the address lines that are set, one per line. */
	public String toInformationString(final Context ctx) {
		// The first line is the localized title text, then the first and last name, joined by
		// single spaces. Example: an address with only city and country set gives three lines:
		// title and names, then the city, then the country.
		String info = ctx.getString(getTitle().getResourceId()) + " " + firstName + " " + lastName;
		if (address != null) {
			// The order comes from this array, not from the Address fields: building name and
			// number go first, then the free lines, and country comes last. Null and empty parts
			// are skipped, but a part made only of spaces is kept.
			for (final String line : new String[] { address.getBuildingName(), address.getBuildingNumber(),
					address.getAddress1(), address.getAddress2(), address.getAddress3(),
					address.getZip(), address.getCity(), address.getCounty(), address.getState(), address.getCountry() })
				if (line != null && !line.isEmpty()) info += "\n" + line;
		}
		return info;
	}
}
