/*
 * Holds one passenger's title, names and type as Gson-mapped strings. The title and type codes are
 * turned into the Title and PassengerType enums when read, each carrying an Android string
 * resource for display. Pass.getInformation relies on getType to group passengers by type.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;
import be.fennetia.mytraincompanion.R;

public class Passenger {

	public enum PassengerType {
		ADULT("A", R.string.passenger_type_adult), SENIOR("S", R.string.passenger_type_senior), YOUTH("Y", R.string.passenger_type_youth), CHILD("C",
				R.string.passenger_type_child);

		/**
		 * Matches the one-letter code exactly and case-sensitively. Null or unlisted codes such as
		 * "a" give ADULT, so the result is never null.
		 */
		public static PassengerType lookupByCode(final String input) {
			if (input != null) {
				for (final PassengerType e : PassengerType.values())
					if (e.getCode().equals(input)) return e;
			}
			return PassengerType.ADULT;
		}

		private String code;
		private int resourceId;

		private PassengerType(final String code, final int resourceId) {
			this.code = code;
			this.resourceId = resourceId;
		}

		public final int getResourceId() {
			return resourceId;
		}

		public final String getCode() {
			return code;
		}
	}

	public enum Title {
		MR("M", R.string.passenger_title_mr), MRS("F", R.string.passenger_title_mrs), FAM("FAM", R.string.passenger_title_family);

		/**
		 * Follows the same fallback rule: "M" gives MR, "F" gives MRS, and null or any other code
		 * gives MR.
		 */
		public static Title lookupByCode(final String input) {
			if (input != null) {
				for (final Title e : Title.values())
					if (e.getCode().equals(input)) return e;
			}
			return Title.MR;
		}

		private String code;
		private int resourceId;

		private Title(final String code, final int resourceId) {
			this.code = code;
			this.resourceId = resourceId;
		}

		public final int getResourceId() {
			return resourceId;
		}

		public final String getCode() {
			return code;
		}
	}

	/** The passenger title. */
	@SerializedName("title")
	private String title;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	/** The passenger type. */
	@SerializedName("type")
	private String type;

	/**
	 * Returns the mapped constant rather than the stored code, so a missing title reads as MR.
	 */
	public Title getTitle() {
		return Title.lookupByCode(title);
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

	public PassengerType getType() {
		return PassengerType.lookupByCode(type);
	}

	public void setType(final String type) {
		this.type = type;
	}

}
