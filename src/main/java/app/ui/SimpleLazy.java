package app.ui;

/**
 * A simple lazy accessor tracks a single value.
 */
public final class SimpleLazy<T> extends LazyValue<T> {

    /**
     * Stays null until getOrLoad stores a loaded value.
     */
    private T value;

    public SimpleLazy() {
        this((byte) 0);
    }

    private SimpleLazy(byte unused) {
        super((byte) 0);
    }

    @Override
    protected final T get() {
        return value;
    }

    @Override
    protected final void set(T value) {
        this.value = value;
    }
}
