/*
 * Groups the payer, the payment date and several payment forms for one booking as Gson-mapped
 * fields. Plain getters and setters are the only methods, and no logic links the fields. Nothing
 * checks that only one payment form is set, so any of them may be null.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class BillingDetails {

	@SerializedName("person")
	private Person person;

	@SerializedName("paymentDate")
	private Date paymentDate;

	/** List of credit card payments. */
	@SerializedName("creditCardPayments")
	private List<CreditCardPayment> creditCardPayments;

	/** Allowance payment. */
	@SerializedName("allowancePayment")
	private AllowancePayment allowancePayment;

	/** Online payment. */
	@SerializedName("onlinePayment")
	private OnlinePayment onlinePayment;

	/** Offline payment. */
	@SerializedName("offlinePayment")
	private OfflinePayment offlinePayment;

	/**
	 * Carries no SerializedName annotation, unlike the other fields, and is only read or written
	 * through getId and setId here.
	 */
	private long id;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(final Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public List<CreditCardPayment> getCreditCardPayments() {
		return creditCardPayments;
	}

	public void setCreditCardPayments(final List<CreditCardPayment> creditCardPayments) {
		this.creditCardPayments = creditCardPayments;
	}

	public AllowancePayment getAllowancePayment() {
		return allowancePayment;
	}

	public void setAllowancePayment(final AllowancePayment allowancePayment) {
		this.allowancePayment = allowancePayment;
	}

	public OnlinePayment getOnlinePayment() {
		return onlinePayment;
	}

	public void setOnlinePayment(final OnlinePayment onlinePayment) {
		this.onlinePayment = onlinePayment;
	}

	public OfflinePayment getOfflinePayment() {
		return offlinePayment;
	}

	public void setOfflinePayment(final OfflinePayment offlinePayment) {
		this.offlinePayment = offlinePayment;
	}
}
