/*
 * File storage whose writes are gzip-compressed. Construction is left entirely to FileStorage, and
 * createOutputStream wraps a plain file stream so every byte written is compressed.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipCacheStorage extends FileStorage {
   public GzipCacheStorage(Context context, File file, String name, String suffix) throws IOException {
      super(context, file, name, suffix);
   }

   @Override
   public final OutputStream createOutputStream(File file) throws IOException {
      return new GZIPOutputStream(new FileOutputStream(file));
   }
}
