package app.ui;

import java.io.File;

/**
 * Provides access to a file.
 */
public interface FileProvider {

    /**
     * Gets the contained file.
     */
    File getFile();

}
