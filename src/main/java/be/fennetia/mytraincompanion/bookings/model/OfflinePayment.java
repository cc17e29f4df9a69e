/*
 * Holds a single Money amount mapped from the JSON key amount; it is null if the reply leaves that
 * key out.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped offline payment.
 */
public class OfflinePayment {

	@SerializedName("amount")
	private Money amount;

	public Money getAmount() {
		return amount;
	}

	public void setAmount(final Money amount) {
		this.amount = amount;
	}
}
