/*
 * Holds a name, code and rank, all private and assigned only by the constructor.
 */
package app.ui;

final class CityRecord {
    private String name;

    private int code;

    private int rank;

    public CityRecord(final String name, final int code, final int rank) {
        this.name = name;
        this.code = code;
        this.rank = rank;
    }
}
