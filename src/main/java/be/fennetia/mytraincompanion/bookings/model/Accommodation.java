/*
 * Holds one booked place as Gson maps it from JSON, keeping the coach, place and position as raw
 * strings. The position string is turned into a constant only when read, through
 * PositionCode.lookupByCode, which pairs each code with an Android string resource.
 * getInformationString joins the parts that are set into a localized label, with " / " between
 * them.
 */
package be.fennetia.mytraincompanion.bookings.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import be.fennetia.mytraincompanion.R;

public class Accommodation {

	public enum PositionCode {
		/**
		 * Several codes share one resource, so resource ids are not unique per constant: AIS,
		 * AISLE and COU all show the aisle text.
		 */
		AIS("AIS", R.string.position_aisle), AISLE("AISLE", R.string.position_aisle), BAS("BAS", R.string.position_lower), CLH("CLH", R.string.position_club_upper), CLT("CLT", R.string.position_club_table), COU("COU", R.string.position_aisle), EXS("EXS", R.string.position_extra_space), FEN("FEN", R.string.position_window), FIS("FIS", R.string.position_fixed_seat), HAU("HAU", R.string.position_upper), ISO("ISO", R.string.position_solo), ISW("ISW",
				R.string.position_solo_window), LOW("LOW", R.string.position_lower), MID("MID", R.string.position_middle), MIL("MIL", R.string.position_middle),
		UPP("UPP", R.string.position_upper), WIN("WIN", R.string.position_window), WINDOW("WINDOW", R.string.position_window);

		/**
		 * Codes match exactly and case-sensitively. A null code, or any code not listed such as
		 * "aisle" or "XYZ", falls back to AIS, so the result is never null.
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
	 * Builds the label from whichever parts are non-empty: coach alone; coach and seat; coach,
	 * seat and position; seat alone; or seat and position. A position without a seat is never
	 * shown. For example, coach "12", place "45" and position "FEN" give "<coach>: 12 / <seat>: 45
	 * / <window>". With neither a coach nor a place the result is the empty string.
	 */
	public String getInformationString(final Context ctx) {
		String inf = "";
		if (coachNumber != null && !coachNumber.isEmpty()) {
			if (placeNumber == null || placeNumber.isEmpty())
				inf = ctx.getString(R.string.accommodation_coach) + ": " + coachNumber;
			else if (positionCode == null || positionCode.isEmpty()) {
				inf = ctx.getString(R.string.accommodation_coach) + ": " + coachNumber + " / " + ctx.getString(R.string.accommodation_seat) + ": " + placeNumber;
			} else {
				// A position code that is non-empty but not listed still prints, as the aisle text
				// that comes from the AIS fallback.
				inf = ctx.getString(R.string.accommodation_coach) + ": " + coachNumber + " / " + ctx.getString(R.string.accommodation_seat) + ": " + placeNumber + " / "
						+ ctx.getString(getPositionCode().getResourceId());
			}
		} else if (placeNumber != null && !placeNumber.isEmpty()) {
			if (positionCode == null || positionCode.isEmpty())
				inf = ctx.getString(R.string.accommodation_seat) + ": " + placeNumber;
			else inf = ctx.getString(R.string.accommodation_seat) + ": " + placeNumber + " / " + ctx.getString(getPositionCode().getResourceId());
		}
		return inf;
	}
}
