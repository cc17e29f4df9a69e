/*
 * Data holder that Gson fills from a booking reply. It has Money fields for the amounts, a Date
 * for the booking date, nested billing details, and lists of passes and tickets. Only id lacks a
 * SerializedName; because the field is not transient, Gson still maps it under the key id.
 * getTitle is the one piece of logic: it picks the text shown for the booking.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Gson-mapped booking: its prices and fees, billing details, passes and tickets. The id is the
 * local row id given by BookingRepository; the name is the one the user gives the booking.
 */
public class Booking {

	/**
	 * Stays 0 until set; the import screen passes this value on as the bookingsId extra.
	 */
	private long id;

	@SerializedName("euronetId")
	private String euronetId;

	@SerializedName("internalId")
	private String internalId;

	@SerializedName("productsAmount")
	private Money productsAmount;

	@SerializedName("bookingFee")
	private Money bookingFee;

	@SerializedName("shippingFee")
	private Money shippingFee;

	@SerializedName("rppFee")
	private Money rppFee;

	@SerializedName("discount")
	private Money discount;

	@SerializedName("email")
	private String email;

	@SerializedName("name")
	private String name;

	/**
	 * When read through AbstractWebService, it is parsed with that service's Gson date setting; a
	 * parse failure makes execute return null for the whole booking.
	 */
	@SerializedName("date")
	private Date date;

	@SerializedName("billingDetails")
	private BillingDetails billingDetails;

	/**
	 * Null when the key is missing, because Gson does not supply an empty list; callers must check
	 * before iterating.
	 */
	@SerializedName("passes")
	private List<Pass> passes;

	@SerializedName("tickets")
	private List<Ticket> tickets;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public String getEuronetId() {
		return euronetId;
	}

	public void setEuronetId(final String euronetId) {
		this.euronetId = euronetId;
	}

	public String getInternalId() {
		return internalId;
	}

	public void setInternalId(final String internalId) {
		this.internalId = internalId;
	}

	public Money getProductsAmount() {
		return productsAmount;
	}

	public void setProductsAmount(final Money productsAmount) {
		this.productsAmount = productsAmount;
	}

	public Money getBookingFee() {
		return bookingFee;
	}

	public void setBookingFee(final Money bookingFee) {
		this.bookingFee = bookingFee;
	}

	public Money getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(final Money shippingFee) {
		this.shippingFee = shippingFee;
	}

	public Money getRppFee() {
		return rppFee;
	}

	public void setRppFee(final Money rppFee) {
		this.rppFee = rppFee;
	}

	public Money getDiscount() {
		return discount;
	}

	public void setDiscount(final Money discount) {
		this.discount = discount;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	public BillingDetails getBillingDetails() {
		return billingDetails;
	}

	public void setBillingDetails(final BillingDetails billingDetails) {
		this.billingDetails = billingDetails;
	}

	public List<Pass> getPasses() {
		return passes;
	}

	public void setPasses(final List<Pass> passes) {
		this.passes = passes;
	}

	public List<Ticket> getTickets() {
		return tickets;
	}

	public void setTickets(final List<Ticket> tickets) {
		this.tickets = tickets;
	}

	/** The name the user gave, else the Euronet id. */
	public String getTitle() {
		// An empty name counts as unset, so name "" gives euronetId and name "Trip" gives "Trip".
		// Only isEmpty is tested, so a name of spaces is kept, and when both fields are null the
		// result is null.
		return name != null && !name.isEmpty() ? name : euronetId;
	}
}
