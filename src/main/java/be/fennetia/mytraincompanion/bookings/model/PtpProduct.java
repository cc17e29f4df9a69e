/*
 * Represents one point-to-point trip as Gson maps it from JSON, with origin and destination,
 * departure and arrival times, segments and fares. Products are identified by id alone, since
 * equals and hashCode both use it. compareTo orders products by checking segments for open tickets
 * first, then the combined departure date-time, then the raw departure timestamp.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class PtpProduct implements Comparable<PtpProduct> {
	/**
	 * Has no SerializedName annotation and is the only basis of equality and hashing, so two
	 * products with the same id are equal whatever their other fields hold.
	 */
	private long id;

	/** The origin city. */
	@SerializedName("originCity")
	private PtpCity originCity;

	/** The origin station. */
	@SerializedName("originStation")
	private PtpStation originStation;

	/** The destination city. */
	@SerializedName("destinationCity")
	private PtpCity destinationCity;

	/** The destination station. */
	@SerializedName("destinationStation")
	private PtpStation destinationStation;

	/** The departure date. */
	@SerializedName("departureDate")
	private Date departureDate;

	/** The departure time. */
	@SerializedName("departureTime")
	private Date departureTime;

	/** The arrival date. */
	@SerializedName("arrivalDate")
	private Date arrivalDate;

	/** The arrival time. */
	@SerializedName("arrivalTime")
	private Date arrivalTime;

	/** The departure timestamp. */
	@SerializedName("departureTimestamp")
	private long departureTimestamp;

	/** The arrival timestamp. */
	@SerializedName("arrivalTimestamp")
	private long arrivalTimestamp;

	/** List of segments. */
	@SerializedName("segments")
	private List<PtpSegment> segments;

	/** List of fares. */
	@SerializedName("fares")
	private List<PtpFare> fares;

	/**************************************************************/
	/* Getter/Setter methods */
	/**************************************************************/
	public PtpCity getOriginCity() {
		return originCity;
	}

	public void setOriginCity(final PtpCity originCity) {
		this.originCity = originCity;
	}

	public PtpStation getOriginStation() {
		return originStation;
	}

	public void setOriginStation(final PtpStation originStation) {
		this.originStation = originStation;
	}

	public PtpCity getDestinationCity() {
		return destinationCity;
	}

	public void setDestinationCity(final PtpCity destinationCity) {
		this.destinationCity = destinationCity;
	}

	public PtpStation getDestinationStation() {
		return destinationStation;
	}

	public void setDestinationStation(final PtpStation destinationStation) {
		this.destinationStation = destinationStation;
	}

	public Date getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(final Date departureDate) {
		this.departureDate = departureDate;
	}

	public Date getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(final Date departureTime) {
		this.departureTime = departureTime;
	}

	public Date getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(final Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public Date getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(final Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public List<PtpSegment> getSegments() {
		return segments;
	}

	public void setSegments(final List<PtpSegment> segments) {
		this.segments = segments;
	}

	public List<PtpFare> getFares() {
		return fares;
	}

	public void setFares(final List<PtpFare> fares) {
		this.fares = fares;
	}

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public long getDepartureTimestamp() {
		return departureTimestamp;
	}

	public void setDepartureTimestamp(final long departureTimestamp) {
		this.departureTimestamp = departureTimestamp;
	}

	public long getArrivalTimestamp() {
		return arrivalTimestamp;
	}

	public void setArrivalTimestamp(final long arrivalTimestamp) {
		this.arrivalTimestamp = arrivalTimestamp;
	}

	/**
	 * Becomes true as soon as one segment is an open ticket, and a null or empty segment list
	 * gives false. A product that mixes both kinds of segment is true here and in hasNonOpenTicket
	 * at once.
	 */
	public boolean hasOpenTicket() {
		boolean openTicket = false;
		if (segments != null && !segments.isEmpty()) for (final PtpSegment segment : segments)
			if (segment.isOpenTicket()) {
				openTicket = true;
				break;
			}
		return openTicket;
	}

	public boolean hasNonOpenTicket() {
		boolean nonOpenTicket = false;
		if (segments != null && !segments.isEmpty()) for (final PtpSegment segment : segments)
			if (!segment.isOpenTicket()) {
				nonOpenTicket = true;
				break;
			}
		return nonOpenTicket;
	}

	/**
	 * Adds the millisecond values of the two Dates. For example, a date at 1,000,000 ms and a time
	 * at 3,600,000 ms give a Date at 4,600,000 ms. If either part is null, the result is null.
	 */
	public Date getDepartureDateTime() {
		if (departureDate != null && departureTime != null) return new Date(
				departureDate.getTime() + departureTime.getTime());
		return null;
	}

	public Date getArrivalDateTime() {
		if (arrivalDate != null && arrivalTime != null) return new Date(arrivalDate.getTime() + arrivalTime.getTime());
		return null;
	}

	@Override
	public boolean equals(final Object o) {
		// Any PtpProduct or subclass instance is compared by id only. Other objects and null go to
		// Object.equals, which returns false for them.
		if (o != null && PtpProduct.class.isAssignableFrom(o.getClass())) return ((PtpProduct) o).getId() == this.id;
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Hashes the same id that equals compares, so equal products share a hash code.
		return Long.hashCode(this.id);
	}

	@Override
	public int compareTo(final PtpProduct other) {
		// Starts at -1, so a null other sorts after this product.
		int compare = -1;
		if (other != null) {
			// Open tickets go last, among themselves in id order.
			if (this.hasOpenTicket() && other.hasOpenTicket()) compare = Long.compare(this.id, other.id);
			else if (this.hasOpenTicket()) compare = 1;
			else if (other.hasOpenTicket()) compare = -1;
			else if (getDepartureDateTime() != null && other.getDepartureDateTime() != null) compare = getDepartureDateTime()
					.compareTo(other.getDepartureDateTime());
			else {
				// Reached when either product lacks a departure date or time. For example,
				// timestamps 100 and 200 give a negative result, which places this product first.
				compare = Long.compare(this.departureTimestamp, other.getDepartureTimestamp());
			}
		}
		return compare;
	}
}
