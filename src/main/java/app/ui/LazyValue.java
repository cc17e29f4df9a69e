/*
 * Caches a value loaded on first use: getOrLoad returns the subclass's stored value, or else calls
 * the loader, stores its result through set and returns it.
 */
package app.ui;

import android.content.Context;

/**
 * A lazy accessor, for values that implement lazy loading.
 */
public abstract class LazyValue<T> {

    protected abstract T get();

    protected abstract void set(T object);

    private LazyValue<T> next = null;

    public LazyValue() {
        this((byte) 0);
    }

    public LazyValue(byte unused) {}

    public final synchronized T getOrLoad(Context context,
                                          ValueLoader<T> factory) {
        T value = get();
        if (value == null) {
            value = factory.load(context);
            // A loader that returns null throws here, so set never receives null.
            if (value == null) {
                throw new NullPointerException();
            }
            set(value);
        }
        return value;
    }
}
