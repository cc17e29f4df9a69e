/*
 * Pairs a BigDecimal amount with a currency code string, resolves that code to a
 * java.util.Currency and formats the pair for display.
 */
package be.fennetia.mytraincompanion.bookings.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;

public class Money {

	/** Amount. */
	@SerializedName("amount")
	private BigDecimal amount;

	/** Currency code. */
	@SerializedName("currencyCode")
	private String currencyCode;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(final BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Currency.getInstance throws for a null or unknown code, and any such exception becomes a
	 * null result.
	 */
	public Currency getCurrency() {
		try {
			return Currency.getInstance(currencyCode);
		} catch (final Exception e) {
			return null;
		}
	}

	@Override
	public String toString() {
		if (amount != null) {
			try {
				amount.setScale(getCurrency().getDefaultFractionDigits(), RoundingMode.HALF_EVEN);
				final NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
				numberFormat.setCurrency(getCurrency());
				if (amount.doubleValue() > 0) return numberFormat.format(amount);
				return "FREE";
			} catch (final Exception e) {
				if (amount.doubleValue() > 0) return amount.toPlainString() + " " + currencyCode;
				return "FREE";
			}
		}
		return "";
	}
}
