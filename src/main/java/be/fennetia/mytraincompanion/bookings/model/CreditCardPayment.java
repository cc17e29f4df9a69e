/*
 * Card payment data from JSON. It holds the card type, number and holder name as raw strings, plus
 * the Money amount; each field is null when its key is missing.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped payment by credit card.
 */
public class CreditCardPayment {

	@SerializedName("cardType")
	private String cardType;

	/**
	 * Kept exactly as the reply sends it; no formatting or length check is applied here.
	 */
	@SerializedName("cardNumber")
	private String cardNumber;

	@SerializedName("cardHolderName")
	private String cardHolderName;

	@SerializedName("amount")
	private Money amount;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(final String cardType) {
		this.cardType = cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(final String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(final String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public Money getAmount() {
		return amount;
	}

	public void setAmount(final Money amount) {
		this.amount = amount;
	}
}
