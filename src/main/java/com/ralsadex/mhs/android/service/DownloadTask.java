/*
 * Background body of the update download: saves the file into the service's apkFile and reports
 * the outcome to the handler through the message's what field, 1 after a non-empty download and 0
 * when downloadFile throws, for example on a non-200 reply.
 */
package com.ralsadex.mhs.android.service;

import android.os.Handler;
import android.os.Message;

class DownloadTask implements Runnable {
    final UpdateVersionService service;
    final Message message;
    final Handler handler;

    DownloadTask(UpdateVersionService service, Message msg, Handler handler) {
        this.service = service;
        this.message = msg;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            long size = service.downloadFile("http://download.example/1/download/app/android/692BB7E6D5AB6F14", service.apkFile.getPath());
            if (size > 0) {
                message.what = 1;
                handler.sendMessage(message);

            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 0;
            handler.sendMessage(message);
        }
    }
}
