package app.ui;

import java.io.File;
import java.util.List;

/**
 * Simple file sending abstraction.
 */
public interface FileSender {

	/**
	 * Sends a list of files.
	 * @param files The list of files to send.
	 * @return the result reported by the implementation.
	 */
	public boolean send(List<File> files);
}
