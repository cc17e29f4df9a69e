/*
 * Holds the inputs of one trip search as final public fields: origin and destination, departure
 * date, a round-trip flag with a return date, an options flag and a language. Dates are kept as
 * the strings passed in, and the constructor does no checking, so returnDate is stored as given
 * whatever roundTrip says.
 */
package app.ui;

public final class TripSearchParams
  {
    public final String originStation;
    public final String destinationStation;
    public final String departureDate;
    public final boolean roundTrip;
    public final String returnDate;
    public final boolean includeOptions;
    public final String language;
    
    public TripSearchParams(String originStation, String destinationStation, String departureDate, boolean roundTrip, String returnDate, boolean includeOptions, String language)
      {
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        this.departureDate = departureDate;
        this.roundTrip = roundTrip;
        this.returnDate = returnDate;
        this.includeOptions = includeOptions;
        this.language = language;
      }
  }
