/*
 * createOutputStream opens a plain FileOutputStream, which truncates any existing file. The
 * returned stream is owned by the caller, which must close it.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens the output streams of stored files; subclasses choose how they are written.
 */
public class FileStorage {
   public FileStorage(Context context, File file, String name, String suffix) throws IOException {
   }

   public OutputStream createOutputStream(File file) throws IOException {
      return new FileOutputStream(file);
   }
}
