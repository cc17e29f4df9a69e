/*
 * Immutable holder for search parameters: a code, origin and destination ids, adult and child
 * counts, round-trip and direct-only flags, and a cabin class stored as an int. All fields are
 * public and final.
 */
package app.ui;

/**
 * Query details for a search
 */
public final class SearchQuery {
	public final String code;
	public final int originId;
	public final int destinationId;
	public final int adults;
	public final int children;
	public final boolean roundTrip;
	public final boolean directOnly;
	public final int cabinClass;
	public SearchQuery(final String code, final int originId, final int destinationId, final int adults, final int children, boolean roundTrip,
	                   final boolean directOnly, final int cabinClass) {
		this.code = code;
		this.originId = originId;
		this.destinationId = destinationId;
		this.adults = adults;
		this.children = children;
		this.roundTrip = roundTrip;
		this.directOnly = directOnly;
		this.cabinClass = cabinClass;
	}
}
