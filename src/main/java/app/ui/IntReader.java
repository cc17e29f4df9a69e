/*
 * Declares only Callback, which receives each value with its source stream.
 */
package app.ui;

import java.io.InputStream;

/**
 * Reads int values and hands each to a callback.
 */
final class IntReader {
    interface Callback {
        void read(InputStream data, int value);
    }
}
