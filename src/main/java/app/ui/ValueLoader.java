/*
 * Each call to load gets a Context and returns a T; nothing in this interface caches the result.
 */
package app.ui;

import android.content.Context;

/**
 * Loads the value of a LazyValue.
 */
public interface ValueLoader<T> {
    T load(Context context);
}
