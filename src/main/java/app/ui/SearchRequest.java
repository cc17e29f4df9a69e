/*
 * Immutable bundle of request values: origin and destination codes, departure and return dates as
 * strings, cabin, currency, language, market, an adult count, a Route and a collection of
 * TrackingHelper segments. All fields are public and final, but the segments collection reference
 * is stored as passed, so later changes the caller makes to that collection remain visible here.
 */
package app.ui;

import java.util.Collection;

public final class SearchRequest {
	public final String originCode;

	public final String destinationCode;

	public final String departureDate;

	public final String returnDate;

	public final String cabin;

	public final String currency;

	public final int adults;

	public final String language;

	public final String market;

	public final Route route;

	public final Collection<TrackingHelper> segments;

	public SearchRequest(final String originCode, final String destinationCode, final String departureDate,
	                     final String returnDate, final String cabin, final String currency, final int adults,
	                     final String language, final String market, final Route route,
	                     final Collection<TrackingHelper> segments) {
		this.originCode = originCode;
		this.destinationCode = destinationCode;
		this.departureDate = departureDate;
		this.returnDate = returnDate;
		this.cabin = cabin;
		this.currency = currency;
		this.adults = adults;
		this.language = language;
		this.market = market;
		this.route = route;
		this.segments = segments;
	}
}
