package app.ui;

/**
 * The origin of a TripQuote.
 */
public class Location {
}
