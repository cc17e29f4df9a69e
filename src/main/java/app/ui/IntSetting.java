package app.ui;

/**
 * Holder of a single int value.
 */
public final class IntSetting {
    /**
     * Set once by a constructor; this class has no setter.
     */
    private int value;

    /**
     * Equivalent to calling <code>IntSetting(1)</code>.
     */
    public IntSetting() {
        this(1);
    }

    /**
     * @param value an int placed in the <code>value</code> field
     *
     * @see IntSetting
     */
    public IntSetting(final int value) {
        this.value = value;
    }
}
