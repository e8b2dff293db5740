/*
 * The one callback handed to the HTTP request for destPath. On result it takes the whole waiting
 * list for that path out of PendingDownloads under its lock, then forwards the result to each
 * entry outside the lock.
 */
package com.ralsadex.mhs.android.tools;

import java.util.ArrayList;

final class PendingCallback implements HttpTools.HttpCallback {
    final String destPath;
    PendingCallback(String path) {
        destPath = path;
    }

    @Override
    public void onResult(String saveInPath,
                         String url, int httpStatus) {
        ArrayList<HttpTools.HttpCallback> pending = null;
        synchronized (PendingDownloads.pendingRequests) {
            pending = PendingDownloads.pendingRequests.remove(destPath);
        }
        if (pending != null) {
            for (HttpTools.HttpCallback callBack : pending) {
                callBack.onResult(saveInPath, url, httpStatus);
            }
        }
    }
}
