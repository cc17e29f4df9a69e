/*
 * Holds four int constants, 1 to 4. values() returns a new copy of their array, so callers cannot
 * change the shared one.
 */
package app.ui;

public final class SearchState {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    private static final int[] VALUES = new int[]{1, 2, 3, 4};

    public static int[] values() {
        return VALUES.clone();
    }

    protected SearchState() {

    }
}
