package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stores files named from name and suffix in a directory; subclasses choose how they are written.
 */
public class FileStorage {
   final Context context;
   final File file;
   final String name;
   final String suffix;

   public FileStorage(Context context, File file, String name, String suffix) throws IOException {
      this.context = context;
      this.file = file;
      this.name = name;
      this.suffix = suffix;
   }

   public OutputStream createOutputStream(File file) throws IOException {
      return new FileOutputStream(file);
   }
}
