/*
 * Loads a drawable in the background, using a file in the app's external files directory when one
 * exists and otherwise downloading baseUrl + fileName into that file. The download goes to a
 * ".tmp" sibling and is renamed to the final name only after the whole body has been read, so an
 * interrupted transfer never becomes a cache hit. Loading begins as soon as the loader starts. The
 * result is null when offline, on a timeout or on any I/O failure, so callers must handle a
 * missing drawable.
 */
package app.ui;

import android.app.Activity;
import android.content.AsyncTaskLoader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Downloads and loads an image from the network or local cache
 */
public final class ImageDownloadLoader extends AsyncTaskLoader<Drawable> {
    private String baseUrl;
    private String fileName;
    private Activity activity;
    private boolean scaleToDensity;
    long cacheTime;

    public ImageDownloadLoader(Activity activity, String url, String fileName,
                               boolean scaleToDensity, long cacheTime) {
        super(activity);
        this.fileName = fileName;
        this.activity = activity;
        this.scaleToDensity = scaleToDensity;
        this.cacheTime = cacheTime;
        this.baseUrl = url;
    }

    @Override
    public final void deliverResult(Drawable data) {
        super.deliverResult(data);
    }

    @Override
    public final Drawable loadInBackground() {
        return loadOrDownloadBitmap();
    }

    @Override
    public final void onCanceled(Drawable data) {
        super.onCanceled(data);
    }

    private BitmapDrawable loadOrDownloadBitmap() {
        File bitmapFile, tempFile;
        bitmapFile = new File(activity.getExternalFilesDir(null), fileName);
        tempFile = new File(activity.getExternalFilesDir(null), fileName + ".tmp");

        // A cached file is returned without any network check.
        if (bitmapFile.exists()) {
            return new BitmapDrawable(activity.getResources(), bitmapFile.getAbsolutePath());
        }

        // With no cached copy and no connection, the result is null.
        if (!ConnectivityReceiver.isConnected(activity)) {
            return null;
        }

        try {
            // Waits 400 ms before connecting; an interrupt is only logged and the download still
            // goes ahead.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            Log.e("LoadImageTask", "doInBackground: " + e.getMessage());
        }

        HttpURLConnection connection = null;
        FileOutputStream fos = null;

        try {
            connection = (HttpURLConnection) new URL(baseUrl + fileName).openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            // Connecting and reading each time out after 10 seconds; a timeout is caught below and
            // gives null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            fos = new FileOutputStream(tempFile);
            InputStream is = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies the body in 1 KB chunks until read reports end of stream.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            tempFile.renameTo(bitmapFile);
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Closes the file before disconnecting; a failure while closing also makes the result
            // null.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                return null;
            }
        }

        // With scaling, the target density is densityDpi times density; for example 320 dpi with
        // density 2.0 gives 640.
        if (scaleToDensity) {
            BitmapDrawable dr = new BitmapDrawable(activity.getResources(),
                    bitmapFile.getAbsolutePath());
            dr.setTargetDensity((int) (activity.getResources().getDisplayMetrics().densityDpi *
                    +activity.getResources().getDisplayMetrics().density));
            return dr;
        } else {
            return new BitmapDrawable(activity.getResources(), bitmapFile.getAbsolutePath());
        }
    }

    @Override
    protected final void onStartLoading() {
        super.onStartLoading();
        // Each start forces a new loadInBackground, which then finds the saved file if an earlier
        // run downloaded it.
        forceLoad();
    }

    @Override
    protected final void onStopLoading() {
        super.onStopLoading();
    }
}
