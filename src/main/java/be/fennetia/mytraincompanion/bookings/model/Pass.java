/*
 * Describes one rail pass as Gson maps it from JSON. Its type, class of service and ticketing
 * option are stored as raw values, and three nested enums turn them into constants with Android
 * string resources when read. getPeriod builds the "N unit within M unit" text, and getInformation
 * appends a count of passengers per Passenger.PassengerType to it, so both need a Context to
 * resolve resources. Each lookup falls back to a default constant, so the enum getters do not
 * return null.
 */
package be.fennetia.mytraincompanion.bookings.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import be.fennetia.mytraincompanion.R;

public class Pass {

	public enum ClassOfService {
		/**
		 * Codes are the integers carried in the classOfService field; 0, the int default when no
		 * value is set, maps to UNKNOWN.
		 */
		UNKNOWN(0, R.string.class_of_service_unknown), FIRST(1, R.string.class_of_service_first), SECOND(2, R.string.class_of_service_second);

		/**
		 * Any number other than 1 or 2, for example 3 or -1, yields UNKNOWN.
		 */
		public static ClassOfService lookupByCode(final int input) {
			for (final ClassOfService s : ClassOfService.values())
				if (s.getCode() == input) return s;
			return ClassOfService.UNKNOWN;
		}

		private int code;
		private int resourceId;

		private ClassOfService(final int code, final int resourceId) {
			this.code = code;
			this.resourceId = resourceId;
		}

		public final int getCode() {
			return code;
		}

		public final int getResourceId() {
			return resourceId;
		}
	}

	public enum PassType {
		REGULAR("regular", R.string.pass_type_regular), SAVER("saver", R.string.pass_type_saver), PARTY("party",
				R.string.pass_type_party), AMTRAK("amtrak", R.string.pass_type_amtrak);

		/**
		 * Matching is case-sensitive, so "Regular" and null both give the fallback REGULAR.
		 */
		public static PassType lookupByCode(final String input) {
			if (input != null) {
				for (final PassType e : PassType.values())
					if (e.getCode().equals(input)) return e;
			}
			return PassType.REGULAR;
		}

		private String code;
		private int resourceId;

		private PassType(final String code, final int resourceId) {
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

	public enum TicketingOption {
		UNKNOWN("unknown", R.string.ticketing_option_unknown), PAH("PAH", R.string.ticketing_option_pah), E2PAPER("E2PAPER",
				R.string.ticketing_option_e2paper);

		/**
		 * Null input also ends at UNKNOWN, because equals on a listed option returns false for
		 * null. Matching is case-sensitive, so "pah" is UNKNOWN too.
		 */
		public static TicketingOption lookupByOption(final String input) {
			for (final TicketingOption e : TicketingOption.values())
				if (e.getOption().equals(input)) return e;
			return UNKNOWN;
		}

		private String option;
		private int resourceId;

		private TicketingOption(final String option, final int resourceId) {
			this.option = option;
			this.resourceId = resourceId;
		}

		public final int getResourceId() {
			return resourceId;
		}

		public final String getOption() {
			return option;
		}
	}

	/**
	 * Has no SerializedName annotation, unlike the other fields, and is read and written only
	 * through getId and setId here.
	 */
	private long id;

	/** The ticketing option. */
	@SerializedName("ticketingOption")
	private String ticketingOption;

	public TicketingOption getTicketingOption() {
		return TicketingOption.lookupByOption(ticketingOption);
	}

	public void setTicketingOption(final String ticketingOption) {
		this.ticketingOption = ticketingOption;
	}

	/** The product ID. */
	@SerializedName("productId")
	private String productId;

	/** The pass type. */
	@SerializedName("passType")
	private String passType;

	/** The pass family name. */
	@SerializedName("familyName")
	private String familyName;

	/** The product name. */
	@SerializedName("productName")
	private String productName;

	/** The terms and conditions. */
	@SerializedName("termsAndConditions")
	private String termsAndConditions;

	/** The class of service. */
	@SerializedName("classOfService")
	private int classOfService;

	/** The travel period - number. */
	@SerializedName("travelPeriod")
	private int travelPeriod;

	/** The travel period - name. */
	@SerializedName("travelPeriodName")
	private String travelPeriodName;

	/** The validity period - number. */
	@SerializedName("validityPeriod")
	private int validityPeriod;

	/** The validity period - name. */
	@SerializedName("validityPeriodName")
	private String validityPeriodName;

	/** The additional days. */
	@SerializedName("additionalDays")
	private int additionalDays;

	/** The passengers for this pass. */
	@SerializedName("passengers")
	private List<Passenger> passengers;

	/** List of all countries covered. */
	@SerializedName("countriesCovered")
	private List<String> countriesCovered;

	/** The price for this pass. */
	@SerializedName("price")
	private Money price;

	public String getProductId() {
		return productId;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(final String familyName) {
		this.familyName = familyName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(final String productName) {
		this.productName = productName;
	}

	public String getTermsAndConditions() {
		return termsAndConditions;
	}

	public void setTermsAndConditions(final String termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public PassType getPassType() {
		return PassType.lookupByCode(passType);
	}

	public void setPassType(final String passType) {
		this.passType = passType;
	}

	public ClassOfService getClassOfService() {
		return ClassOfService.lookupByCode(classOfService);
	}

	public void setClassOfService(final int classOfService) {
		this.classOfService = classOfService;
	}

	public int getTravelPeriod() {
		return travelPeriod;
	}

	public void setTravelPeriod(final int travelPeriod) {
		this.travelPeriod = travelPeriod;
	}

	public String getTravelPeriodName() {
		return travelPeriodName;
	}

	public void setTravelPeriodName(final String travelPeriodName) {
		this.travelPeriodName = travelPeriodName;
	}

	public int getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(final int validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public String getValidityPeriodName() {
		return validityPeriodName;
	}

	public void setValidityPeriodName(final String validityPeriodName) {
		this.validityPeriodName = validityPeriodName;
	}

	public int getAdditionalDays() {
		return additionalDays;
	}

	public void setAdditionalDays(final int additionalDays) {
		this.additionalDays = additionalDays;
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}

	public void setPassengers(final List<Passenger> passengers) {
		this.passengers = passengers;
	}

	public List<String> getCountriesCovered() {
		return countriesCovered;
	}

	public void setCountriesCovered(final List<String> countriesCovered) {
		this.countriesCovered = countriesCovered;
	}

	public Money getPrice() {
		return price;
	}

	public void setPrice(final Money price) {
		this.price = price;
	}

	/**
	 * Returns text only when both numbers are non-zero and neither name is "n/a" in any letter
	 * case. For example, 5, "days", 1 and "month" give "5 days <within> 1 month", while a zero in
	 * either number gives the empty string. The name checks run only after both numbers pass,
	 * because && stops at the first false test.
	 */
	public String getPeriod(final Context ctx) {
		String info = "";
		if (travelPeriod != 0 && validityPeriod != 0 && !travelPeriodName.equalsIgnoreCase("n/a")
				&& !validityPeriodName.equalsIgnoreCase("n/a")) info = travelPeriod + " " + travelPeriodName + " "
				+ ctx.getString(R.string.pass_period_within) + " " + validityPeriod + " " + validityPeriodName;
		return info;
	}

	/**
	 * Counts passengers per type code in a HashMap, then writes each count with the localized type
	 * name, separated by commas. For example, a period text P and passenger types A, A and C give
	 * "P | 2 <adult>, 1 <child>". HashMap fixes no iteration order, so the pairs may appear in
	 * either order.
	 */
	public String getInformation(final Context ctx) {
		String info = "";
		info += getPeriod(ctx);

		// Group passenger by type
		final Map<String, Integer> cntPass = new HashMap<>();
		if (passengers != null && !passengers.isEmpty()) {
			// The separator is added only when period text already exists and there are passengers
			// to list, so neither part ends up next to a dangling " | ".
			if (!info.equals("")) info += " | ";
			for (Passenger passenger : passengers) {
				// getType maps unknown or missing codes to ADULT, so such passengers are counted
				// as adults and the map key is never null.
				Passenger.PassengerType passengerType = passenger.getType();
				if (cntPass.containsKey(passengerType.getCode()))
					cntPass.put(passengerType.getCode(), cntPass.get(passengerType.getCode()) + 1);
				else cntPass.put(passengerType.getCode(), 1);
			}
		}

		final Iterator<String> it = cntPass.keySet().iterator();
		while (it.hasNext()) {
			final String key = it.next();
			// Each key is a code taken from a PassengerType, so lookupByCode returns that same
			// type and its resource.
			info += java.lang.Integer.toString(cntPass.get(key)) + " "
					+ ctx.getString(Passenger.PassengerType.lookupByCode(key).getResourceId());
			if (it.hasNext()) info += ", ";
		}

		return info;
	}

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}
}
