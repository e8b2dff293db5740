package com.ralsadex.mhs.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.ralsadex.mhs.phone.commons.R;
import com.ralsadex.mhs.phone.util.AppStorage;

import java.io.File;
import java.io.IOException;

public class UpdateVersionService extends Service {
    private NotificationManager notificationManager;
    private Notification notification;
    private Intent intent;
    private PendingIntent pendingIntent;

    private String appName = "";

    private RemoteViews remoteViews;

    private int notificationId = 0x1122;

    private static final String DOWNLOAD_URL = "http://download.example/1/download/app/android/692BB7E6D5AB6F14";

    private static final int TIMEOUT = 10 * 1000;// 超时
    private static final int MSG_SUCCESS = 1;// 下载成功
    private static final int MSG_FAILURE = 0;// 下载失败

    File apkFile;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        appName = getString(R.string.app_name);

        apkFile = new File(AppStorage.getStorageRoot() + AppStorage.ROOT_PATH, "MHSPhone.apk");
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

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
    private void installApk(File file) {

        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        startActivity(intent);
    }

    private void initNotification() {
    }

    // 下载未实现，始终返回0
    final long downloadFile(String url, String path) throws Exception {
        return 0;
    }
}
