/*
 * Downloads the full schedule database in the background, shows progress in a notification, and
 * then installs the file over the app's "re4adb" database. onHandleIntent streams the file from
 * StringDecoder.decodedString into files/re4adb_full through downloadFile and posts a done or
 * failed notification. Only after a successful download does it copy the file into place with
 * installDatabase. Every notification uses id 1, so progress, done and failed messages replace one
 * another, and each one taps through to ScheduleSearchActivity.
 */
package app.ui;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import be.fennetia.mytraincompanion.R;

public class DownloadDatabaseService extends IntentService {
    private NotificationManager notificationManager;

    public DownloadDatabaseService() {
        super("DownloadFullDatabaseService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("IntentService", "onCreate");
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("IntentService", "onHandleIntent");
        boolean success = downloadFile(StringDecoder.decodedString);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle("Rail Europe").setSmallIcon(R.drawable.ic_stat_download).setAutoCancel(true);
        if (success) {
            builder.setContentText(getResources().getString(R.string.download_done));
            builder.setTicker(getResources().getString(R.string.download_done));
        } else {
            builder.setContentText(getResources().getString(R.string.download_failed));
            builder.setTicker(getResources().getString(R.string.download_failed));
        }
        Intent i = new Intent(getApplicationContext(), ScheduleSearchActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT with request code 0 replaces the previous pending intent. CLEAR_TOP
        // with SINGLE_TOP brings back an existing ScheduleSearchActivity instead of stacking a new
        // one.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT));
        this.notificationManager.notify(1, builder.build());
        if (success) {
            try {
                installDatabase();
            } catch (IOException e) {
                e.printStackTrace();
                // The success notice already shown gives way to the failure one.
                builder.setContentText(getResources().getString(R.string.download_failed));
                builder.setTicker(getResources().getString(R.string.download_failed));
                this.notificationManager.notify(1, builder.build());
            }
        } else {
            Log.e("IntentService", "no success");
        }
    }

    private boolean downloadFile(String address) {
        InputStream input = null;
        FileOutputStream f = null;
        try {
            int count = 0;
            URL url = new URL(address);
            File file = new File(getFilesDir(), "re4adb_full");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(false);
            // A single read that blocks for 300000 ms, five minutes, fails the download;
            // setDoOutput(false) keeps the request a GET with no body.
            urlConnection.setReadTimeout(300000);
            input = urlConnection.getInputStream();
            // The first progress call passes the content length as both total and remaining, which
            // gives 0 percent and the download-started ticker.
            double total = urlConnection.getContentLength();
            showDownloadProgress(total, total);
            InputStream in = new BufferedInputStream(input);
            f = new FileOutputStream(file);
            byte[] data = new byte[2048];
            int b_len;
            while (true) {
                int read = in.read(data);
                b_len = read;
                // read returns -1 at end of stream, which ends the loop; the method returns true
                // only when the whole stream reached the file without an exception.
                if (read <= 0) {
                    break;
                }
                f.write(data, 0, b_len);
                count++;
                // Progress is refreshed every 1000 reads, so there are at most about 2 MB (1000 ×
                // 2048 bytes) between updates. Remaining is derived from the file's current
                // length, not from a running sum.
                if (count == 1000) {
                    count = 0;
                    showDownloadProgress(total, total - file.length());
                }
            }
            return true;
        } catch (Exception e2) {
            Log.e("Download file", "error: " + e2.getMessage());
            return false;
        } finally {
            // the streams are still null when opening the connection failed
            try {
                input.close();
                f.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException ignored) {
            }
        }
    }

    private void installDatabase() throws IOException {
        String databasePath = getDatabasePath("re4adb").getPath();
        File file = new File(getFilesDir(), "re4adb_full");
        // The temporary file is copied in 1 KB chunks over the database file and deleted after the
        // copy loop. If reading or writing throws, the delete is skipped and the exception reaches
        // onHandleIntent, which switches the notification to failed.
        try (FileInputStream open = new FileInputStream(file); OutputStream out = new FileOutputStream(databasePath)) {
            byte[] buffer = new byte[1024];
            for (int read = open.read(buffer); read > 0; read = open.read(buffer)) {
                out.write(buffer, 0, read);
            }
            file.delete();
            out.flush();
        }
    }

    private void showDownloadProgress(double total, double remaining) {
        // Example: a total of 10485760 bytes with 8388608 remaining gives ceil(20.0) = 20 percent
        // and the text "2.0MB of 10.0MB".
        int progress = (int) Math.ceil(((total - remaining) / total) * 100.0d);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle("Rail Europe").setContentText(getResources().getString(R.string.download_in_progress) + " (" + String.format("%.1fMB of %.1fMB", new Object[]{Double.valueOf(((total - remaining) / 1024.0d) / 1024.0d), Double.valueOf((total / 1024.0d) / 1024.0d)}) + ")").setSmallIcon(R.drawable.ic_stat_download).setAutoCancel(true);
        builder.setProgress(100, progress, false);
        // Zero percent occurs on the first call, where remaining equals total, and adds the
        // download-started ticker.
        if (progress == 0) {
            builder.setTicker(getResources().getString(R.string.download_started));
        }
        Intent resultIntent = new Intent(getApplicationContext(), ScheduleSearchActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        this.notificationManager.notify(1, builder.build());
    }
}
