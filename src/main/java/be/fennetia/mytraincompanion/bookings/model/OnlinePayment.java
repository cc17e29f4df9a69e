/*
 * Holds one Money amount taken from the JSON key amount; it stays null when that key is absent.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped online payment.
 */
public class OnlinePayment {

	@SerializedName("amount")
	private Money amount;

	public Money getAmount() {
		return amount;
	}

	public void setAmount(final Money amount) {
		this.amount = amount;
	}
}
