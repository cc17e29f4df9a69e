/*
 * Supplies a trip quote, either by default or under a given cache policy.
 */
package app.ui;

public interface TripPriceProvider {
    TripQuote getQuote();

    TripQuote getQuoteFor(CachePolicy cachePolicy);
}
