/*
 * Appends each integer it receives to a shared builder, building a comma-separated list.
 */
package app.ui;

import java.io.InputStream;

final class IntListAppender implements IntReader.Callback {
    private StringBuilder builder;
    private boolean first;
    private IntReader source;

    IntListAppender(IntReader source, StringBuilder builder) {
        this.source = source;
        this.builder = builder;
        this.first = true;
    }

    @Override
    public final void read(InputStream data, int value) {
        // Only the first value skips the separator, so values 3 then 5 give "3, 5".
        if (first) {
            first = false;
        } else {
            builder.append(", ");
        }
        builder.append(value);
    }
}
