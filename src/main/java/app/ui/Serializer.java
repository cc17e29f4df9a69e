/*
 * Turns a value of type T into bytes and reports failure with IOException.
 */
package app.ui;

import java.io.IOException;

public interface Serializer<T> {
    byte[] toBytes(T object) throws IOException;
}
