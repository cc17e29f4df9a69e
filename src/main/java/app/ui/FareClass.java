package app.ui;

/**
 * The fare class of a TripQuote.
 */
public class FareClass {
}
