/*
 * Describes one point-to-point fare as Gson maps it from JSON: its booking reference, descriptions
 * and rule texts, the segments it applies to, and the passengers and accommodations it covers.
 * Apart from plain getters and setters, only getInformationString does any work, building a
 * one-line label from the passenger count and the fare description.
 */
package be.fennetia.mytraincompanion.bookings.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import be.fennetia.mytraincompanion.R;

public class PtpFare {

	/**************************************************************/
	/* Attributes */
	/**************************************************************/
	private long id;

	/** The PNR code. */
	@SerializedName("pnr")
	private String pnr;

	/** The fare description. */
	@SerializedName("fareDescription")
	private String fareDescription;

	/** The sale rules. */
	@SerializedName("saleRules")
	private String saleRules;

	/** The after sale rules. */
	@SerializedName("afterSaleRules")
	private String afterSaleRules;

	/** The WEB sales conditions. */
	@SerializedName("webSalesConditions")
	private String webSalesConditions;

	/** The links to segment(s) for this fare. */
	@SerializedName("applicableSegments")
	private List<Integer> applicableSegments;

	/** This is the number of passengers for whom this fare is applicable. */
	@SerializedName("numberOfPassengers")
	private int numberOfPassengers;

	/** A list of information about the passengers. */
	@SerializedName("passengers")
	private List<Passenger> passengers;

	/** A list of information about the accommodations booked for this fare. */
	@SerializedName("accommodations")
	private List<Accommodation> accommodations;

	/** The number of infants travelling with an adult. */
	@SerializedName("infantsTravellingWithAdult")
	private int infantsTravellingWithAdult;

	/**************************************************************/
	/* Getter/Setter methods */
	/**************************************************************/
	public String getPnr() {
		// Like the other getters here, returns the stored value unchanged; Gson leaves a field
		// null when the JSON carries no value for it.
		return pnr;
	}

	public void setPnr(final String pnr) {
		this.pnr = pnr;
	}

	public String getFareDescription() {
		return fareDescription;
	}

	public void setFareDescription(final String fareDescription) {
		this.fareDescription = fareDescription;
	}

	public String getSaleRules() {
		return saleRules;
	}

	public void setSaleRules(final String saleRules) {
		this.saleRules = saleRules;
	}

	public String getAfterSaleRules() {
		return afterSaleRules;
	}

	public void setAfterSaleRules(final String afterSaleRules) {
		this.afterSaleRules = afterSaleRules;
	}

	public String getWebSalesConditions() {
		return webSalesConditions;
	}

	public void setWebSalesConditions(final String webSalesConditions) {
		this.webSalesConditions = webSalesConditions;
	}

	public List<Integer> getApplicableSegments() {
		return applicableSegments;
	}

	public void setApplicableSegments(final List<Integer> applicableSegments) {
		this.applicableSegments = applicableSegments;
	}

	/**
	 * Returns the count as sent, and nothing here reconciles it with the size of the passengers
	 * list.
	 */
	public int getNumberOfPassengers() {
		return numberOfPassengers;
	}

	public void setNumberOfPassengers(final int numberOfPassengers) {
		this.numberOfPassengers = numberOfPassengers;
	}

	public List<Passenger> getPassengers() {
		// Returns the stored list itself, not a copy, so changes the caller makes to it show up in
		// this fare.
		return passengers;
	}

	public void setPassengers(final List<Passenger> passengers) {
		this.passengers = passengers;
	}

	public List<Accommodation> getAccommodations() {
		// Returns the stored accommodation list itself; each entry formats its own label through
		// Accommodation.getInformationString.
		return accommodations;
	}

	public void setAccommodations(final List<Accommodation> accommodations) {
		this.accommodations = accommodations;
	}

	/**
	 * The id has no SerializedName annotation, unlike the other fields, and here is only reached
	 * through getId and setId.
	 */
	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * The infant count is kept apart from numberOfPassengers and is not added into the label that
	 * getInformationString builds.
	 */
	public int getInfantsTravellingWithAdult() {
		return infantsTravellingWithAdult;
	}

	public void setInfantsTravellingWithAdult(final int infantsTravellingWithAdult) {
		this.infantsTravellingWithAdult = infantsTravellingWithAdult;
	}

	/**
	 * With a description, e.g. 2 passengers and "Standard", the label is "2 x Standard". With a
	 * null description it is the localized fare-detail title and the count is dropped. An empty
	 * description is not null, so it yields "2 x ".
	 */
	public String getInformationString(final Context ctx) {
		return (fareDescription != null
				? java.lang.Integer.toString(numberOfPassengers) + " x " + fareDescription
				: ctx.getString(R.string.title_fare_detail));
	}
}
