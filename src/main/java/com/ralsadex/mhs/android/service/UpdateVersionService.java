/*
 * Downloads an updated APK in a started service and hands it to the system installer. onStart
 * resolves the target file under the app storage root, posts an in-progress notification, then
 * starts a background thread running DownloadTask with an UpdateHandler bound to this service.
 * downloadFile streams an HTTP body to disk and refreshes the notification as bytes arrive.
 * onDownloadFinished posts a final notification, launches the installer on success, and stops the
 * service. Every notification update goes through showNotification with one fixed id, so each one
 * replaces the previous.
 */
package com.ralsadex.mhs.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.ralsadex.mhs.phone.commons.R;
import com.ralsadex.mhs.phone.util.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionService extends Service {
    private NotificationManager notificationManager;
    private Notification notification;
    private Intent intent;
    private PendingIntent pendingIntent;

    private String appName = "";

    private RemoteViews remoteViews;

    /**
     * Used for every notify call, so the progress, done and failed states all overwrite one
     * notification entry.
     */
    private int notificationId = 0x1122;

    private static final String DOWNLOAD_URL = "http://download.example/1/download/app/android/692BB7E6D5AB6F14";

    private static final int TIMEOUT = 10 * 1000;// 超时
    private static final int MSG_SUCCESS = 1;// 下载成功
    private static final int MSG_FAILURE = 0;// 下载失败

    /**
     * Set in onStart and read by onDownloadFinished; it stays null until onStart runs.
     */
    File apkFile;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        appName = getString(R.string.app_name);

        // If the file is missing it is created empty; a createNewFile failure is only printed, and
        // the download still starts.
        apkFile = new File(AppStorage.getStorageRoot() + AppStorage.ROOT_PATH, "MHSPhone.apk");
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // initNotification must run before startDownload, because showNotification, which
        // downloadFile also calls, uses the notificationManager and pendingIntent that it sets.
        initNotification();
        startDownload();
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        UpdateHandler updateHandler = new UpdateHandler(this);
        Message msg = new Message();
        // The network work runs on a new thread, with the Message and an UpdateHandler bound to
        // this service passed to DownloadTask.
        new Thread(new DownloadTask(this, msg, updateHandler)).start();
    }

    private void installDownloadedApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 安装APP
     * 
     * @param file
     */
    void installApk(File file) {

        Intent intent = new Intent();

        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        // From Android 7 a file: URI can't be handed to another app; the installer reads the
        // package through this app's FileProvider instead.
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package, and the file must
            // sit under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        startActivity(intent);
    }

    private static final String CHANNEL_ID = "app_update";

    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        intent = new Intent();
        // Android 12 and later require every PendingIntent to state its mutability, which
        // FLAG_IMMUTABLE does.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        showNotification(getString(R.string.update_version_downloading, appName), 0, true);
    }

    /**
     * 显示下载通知
     *
     * @param text 通知内容
     * @param progress 下载进度 0~100
     * @param ongoing 下载中
     */
    private void showNotification(String text, int progress, boolean ongoing) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs on every update; registering an existing channel id again does not create a
            // second channel, and IMPORTANCE_LOW keeps the repeated progress updates silent.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Ongoing notifications cannot be swiped away, while the final one clears itself when
        // tapped.
        builder.setSmallIcon(ongoing ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(appName)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // Only in-progress notifications get a bar, and its maximum of 100 lets progress be passed
        // as a percentage.
        if (ongoing) {
            builder.setProgress(100, progress, false);
        }
        notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 下载结束：更新通知，成功时安装
     */
    void onDownloadFinished(boolean success) {
        if (success) {
            showNotification(getString(R.string.update_version_download_done), 100, false);
            installApk(apkFile);
        } else {
            showNotification(getString(R.string.umeng_common_download_failed), 0, false);
        }
        // Called on both outcomes, so the service ends after one attempt.
        stopSelf();
    }

    /**
     * 下载 url 到 path，同时更新通知中的进度
     *
     * @return 下载的字节数
     * @throws IOException 网络失败或服务器未返回 200
     */
    final long downloadFile(String url, String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            // getResponseCode itself throws IOException on a connect failure or timeout, so
            // network errors and non-200 replies both leave this method as exceptions.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: HTTP " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; progress then stays 0
            // and the bar is never refreshed during the copy.
            long total = conn.getContentLength();
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            // With append set to false, the file created in onStart is truncated, so an earlier
            // partial download is overwritten.
            OutputStream out = new FileOutputStream(file, false);
            long size = 0;
            int lastProgress = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    size += n;
                    // The multiplication is done in long so large files don't overflow. For
                    // example, total 2,000,000 and size 120,000 give 12,000,000 / 2,000,000 = 6.
                    int progress = total > 0 ? (int) (size * 100 / total) : 0;
                    // 每增加 5% 更新一次通知
                    if (progress >= lastProgress + 5) {
                        // The threshold moves from the last reported value, not from fixed
                        // multiples of 5: after 6 is reported, the next refresh needs 11 or more.
                        lastProgress = progress;
                        showNotification(getString(R.string.update_version_downloading, appName), progress, true);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return size;
        } finally {
            // Disconnect runs even when the status check or the copy throws.
            conn.disconnect();
        }
    }
}
