package be.fennetia.mytraincompanion.bookings.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped place booked for a fare. Coach, place and position are each optional, and
 * getInformationString shows only what is present.
 */
public class Accommodation {

	public enum PositionCode {
		/**
		 * Several codes share one label resource: AIS, AISLE and COU do, as do WIN, FEN and
		 * WINDOW.
		 */
		AIS("AIS", 2131034206), AISLE("AISLE", 2131034206), BAS("BAS", 2131034213), CLH("CLH", 2131034208), CLT("CLT", 2131034207), COU("COU", 2131034206), EXS("EXS", 2131034209), FEN("FEN", 2131034216), FIS("FIS", 2131034210), HAU("HAU", 2131034215), ISO("ISO", 2131034211), ISW("ISW",
				2131034212), LOW("LOW", 2131034213), MID("MID", 2131034214), MIL("MIL", 2131034214),
		UPP("UPP", 2131034215), WIN("WIN", 2131034216), WINDOW("WINDOW", 2131034216);

		/**
		 * Matching is exact and case-sensitive. Null or unknown codes fall back to AIS, so callers
		 * never get null.
		 */
		public static PositionCode lookupByCode(final String input) {
			if (input != null) {
				for (final PositionCode e : PositionCode.values())
					if (e.getCode().equals(input)) return e;
			}
			return PositionCode.AIS;
		}

		private String code;
		private int resourceId;

		private PositionCode(final String code, final int resourceId) {
			this.code = code;
			this.resourceId = resourceId;
		}

		public final String getCode() {
			return code;
		}

		public final int getResourceId() {
			return resourceId;
		}
	}

	/** Coach number containing the place. */
	@SerializedName("coachNumber")
	private String coachNumber;

	/** Place number. */
	@SerializedName("placeNumber")
	private String placeNumber;

	/** Position code. */
	@SerializedName("positionCode")
	private String positionCode;

	public PositionCode getPositionCode() {
		return PositionCode.lookupByCode(positionCode);
	}

	public void setPositionCode(final String positionCode) {
		this.positionCode = positionCode;
	}

	public String getCoachNumber() {
		return coachNumber;
	}

	public void setCoachNumber(final String coachNumber) {
		this.coachNumber = coachNumber;
	}

	public String getPlaceNumber() {
		return placeNumber;
	}

	public void setPlaceNumber(final String placeNumber) {
		this.placeNumber = placeNumber;
	}

	/**
	 * The coach comes first, then the place. The position label is added only after a place. With
	 * neither coach nor place, the result is "" even if a position is set.
	 */
	public String getInformationString(final Context ctx) {
		String inf = "";
		if (coachNumber != null && !coachNumber.isEmpty()) {
			if (placeNumber == null || placeNumber.isEmpty())
				inf = ctx.getString(2131034195) + ": " + coachNumber;
			else if (positionCode == null || positionCode.isEmpty()) {
				inf = ctx.getString(2131034195) + ": " + coachNumber + " / " + ctx.getString(2131034217) + ": " + placeNumber;
			} else {
				// The label goes through getPositionCode, so an unrecognised code shows the AIS
				// label.
				inf = ctx.getString(2131034195) + ": " + coachNumber + " / " + ctx.getString(2131034217) + ": " + placeNumber + " / "
						+ ctx.getString(getPositionCode().getResourceId());
			}
		} else if (placeNumber != null && !placeNumber.isEmpty()) {
			if (positionCode == null || positionCode.isEmpty())
				inf = ctx.getString(2131034217) + ": " + placeNumber;
			else inf = ctx.getString(2131034217) + ": " + placeNumber + " / " + ctx.getString(getPositionCode().getResourceId());
		}
		return inf;
	}
}
