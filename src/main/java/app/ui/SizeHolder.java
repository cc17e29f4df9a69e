package app.ui;

/**
 * Mutable value holder.
 */
public final class SizeHolder {

    /**
     * The mutable value.
     */
    public int size = 0x4;
}
