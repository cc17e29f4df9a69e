/*
 * Holds one trip quote: creation time, origin, destination, passengers, fare class, price and
 * currency as public final fields, plus adult and child counts kept private. Every value is set in
 * the constructor, and the class has no setters.
 */
package app.ui;

public final class TripQuote {
    private int adults;
    private int children;
    public final long createdAt;
    public final CurrencyCode currency;
    public final Bounds destination;
    public final FareClass fareClass;
    public final Location origin;
    public final TripSearchParams passengers;
    public final SearchQuery price;

    public TripQuote(long createdAt, Location origin, Bounds destination, TripSearchParams passengers, FareClass fareClass, SearchQuery price, CurrencyCode currency, int adults, int children) {
        this.createdAt = createdAt;
        this.origin = origin;
        this.destination = destination;
        this.passengers = passengers;
        this.fareClass = fareClass;
        this.adults = adults;
        this.children = children;
        this.price = price;
        this.currency = currency;
    }
}
