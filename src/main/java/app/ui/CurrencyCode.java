package app.ui;

/**
 * The currency of a TripQuote.
 */
public class CurrencyCode {
}
