/*
 * Runs on the looper of the thread that created it and turns a download message into
 * onDownloadFinished, treating any what other than 1 as failure.
 */
package com.ralsadex.mhs.android.service;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final UpdateVersionService service;

    UpdateHandler(UpdateVersionService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 = 下载成功，0 = 下载失败
        service.onDownloadFinished(msg.what == 1);
    }
}
