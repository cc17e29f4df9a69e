/*
 * Buffers written characters and sends each completed line to the debug log under a fixed tag;
 * flush and close also push out any partial line.
 */
package app.ui;

import android.util.Log;

import java.io.Writer;

/**
 * Writes to Log.d, one line at a time.
 */
public final class LogWriter extends Writer {
	private final String tag;
	private StringBuilder buffer;

	public LogWriter(final String tag) {
		this.buffer = new StringBuilder(128);
		this.tag = tag;
	}

	@Override
	public final void close() {
		this.flushLine();
	}

	@Override
	public final void flush() {
		this.flushLine();
	}

	@Override
	public final void write(final char[] str, int offset, int num) {
		for (int i = 0; i < num; i++) {
			char c;
			// A newline ends the line and is dropped itself; an empty line, such as two newlines
			// in a row, logs nothing because flushLine skips an empty buffer.
			if ((c = str[offset + i]) == '\n') {
				this.flushLine();
			} else {
				this.buffer.append(c);
			}
		}
	}

	private void flushLine() {
		if (this.buffer.length() > 0) {
			Log.d(this.tag, this.buffer.toString());
			this.buffer.delete(0, this.buffer.length());
		}
	}
}
