/*
 * Runs one APK download at a time. onStartCommand sets a flag and starts a worker thread. The
 * worker writes the file and updates the notification, and its finally block clears the flag and
 * stops the service. Requests that arrive while the flag is set start no new download.
 */
package com.renleria.vgtime.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.renleria.vgtime.util.NotificationHelper;
import com.renleria.vgtime.util.StreamUtils;
import com.renleria.vgtime.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK named in the "download" bundle (downloadUrl, title) into the app's
 * download folder, shows the progress through NotificationHelper and opens the installer when done.
 */
public class DownApkServer extends Service {
    private NotificationHelper notificationHelper;
    /**
     * Written on the worker thread and read in onStartCommand on the main thread, hence volatile.
     */
    private volatile boolean downloading;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("download");
        // A second tap while a download runs is ignored.
        if (bundle == null || downloading) {
            // An empty request stops its start id only when no download is running. A running
            // download stops the service itself when it ends.
            if (!downloading) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        downloading = true;
        final String downloadUrl = bundle.getString("downloadUrl");
        // The name is the title plus ".apk", so a second download under the same title overwrites
        // the first.
        final File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), bundle.getString("title") + ".apk");
        notificationHelper = new NotificationHelper(this);
        notificationHelper.createNotification();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(downloadUrl, apkFile);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String downloadUrl, File apkFile) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // getContentLength is -1 when the server sends no length. In that case total is not
            // positive and no progress is shown.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            apkFile.getParentFile().mkdirs();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long loaded = 0;
            int lastPercent = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                loaded += len;
                // The notification is updated once per whole percent.
                if (total > 0 && loaded * 100 / total > lastPercent) {
                    // Example: total 2,000,000 and loaded 30,000 give 3,000,000 / 2,000,000 = 1,
                    // which is above lastPercent 0, so 1 is shown. The next update waits for 2.
                    // loaded is a long, so loaded * 100 cannot overflow int.
                    lastPercent = (int) (loaded * 100 / total);
                    notificationHelper.progressUpdate(lastPercent);
                }
            }
            // The file is closed before completed so that all bytes are on disk when the installer
            // opens it. out is then set to null so the finally block does not close it again.
            StreamUtils.close(out);
            out = null;
            notificationHelper.completed(apkFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            notificationHelper.cancel();
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utils.toastShow(DownApkServer.this, "下载失败");
                }
            });
        } finally {
            StreamUtils.close(in, out);
            if (connection != null) {
                connection.disconnect();
            }
            // Cleared whether the download succeeded or failed, so the next request can start one.
            downloading = false;
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
