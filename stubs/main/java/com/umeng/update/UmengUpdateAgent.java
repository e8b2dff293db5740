/*
 * Stand-in for UmengUpdateAgent of the Umeng update SDK (com.umeng.update), which no public Maven
 * repository serves. There is no update server behind it (the app names no endpoint for this check),
 * so update() answers "no update" (status 1): asynchronously, on the main thread, to the update
 * listener set at that time, as the real agent answers after its request. No dialog is shown and
 * nothing is downloaded, so the dialog and download listeners are only kept.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status given to the update listener when no newer version exists. */
    static final int STATUS_NO_UPDATE = 1;

    private static volatile boolean updateOnlyWifi = true;
    private static volatile boolean updateAutoPopup = true;
    private static volatile UmengUpdateListener updateListener;
    private static volatile UmengDialogButtonListener dialogListener;
    private static volatile UmengDownloadListener downloadListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Checks for a new version; the result goes to the update listener.
     */
    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
