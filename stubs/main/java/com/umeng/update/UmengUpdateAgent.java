/*
 * Stand-in for UmengUpdateAgent of the Umeng update SDK (com.umeng.update), which no public Maven
 * repository serves. update() asks the update service stand-in (update.umeng.example, served by the
 * backend stand-in in tests) whether a release newer than the app's version code exists, on a thread
 * of its own, and answers the update listener set at that time on the main thread: 0 a new version
 * (and, with auto popup on, the update dialog with its version and notes; its buttons go to the dialog
 * listener), 1 no update, 3 time out when the service can't be reached. Nothing is downloaded, so the
 * download listener is only kept, as is the Wi-Fi setting.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {

    /** Status given to the update listener when a newer version exists. */
    static final int STATUS_UPDATE = 0;
    /** Status given to the update listener when no newer version exists. */
    static final int STATUS_NO_UPDATE = 1;
    /** Status given to the update listener when the update service could not be reached. */
    static final int STATUS_TIME_OUT = 3;

    /** Buttons of the update dialog, as told to the dialog listener. */
    static final int BUTTON_UPDATE = 5;
    static final int BUTTON_NOT_NOW = 6;

    private static final String CHECK_URL = "http://update.umeng.example/update/check";

    /**
     * Only stored: the SDK reports status 2 when this is set and the phone is off Wi-Fi, but
     * update() here never gives 2.
     */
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
    public static void update(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpdateResponse response = check(context);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        int status = response == null ? STATUS_TIME_OUT : response.hasUpdate ? STATUS_UPDATE : STATUS_NO_UPDATE;
                        UmengUpdateListener listener = updateListener;
                        if (listener != null) {
                            listener.onUpdateReturned(status, response);
                        }
                        if (status == STATUS_UPDATE && updateAutoPopup) {
                            showUpdateDialog(context, response);
                        }
                    }
                });
            }
        }, "umeng-update").start();
    }

    /** Asks the update service; null when it can't be reached or answers no JSON. */
    private static UpdateResponse check(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            URL url = new URL(CHECK_URL + "?package=" + context.getPackageName() + "&version_code=" + versionCode);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                UpdateResponse response = new UpdateResponse();
                response.hasUpdate = "Yes".equalsIgnoreCase(json.optString("update"));
                response.version = json.optString("version", null);
                response.updateLog = json.optString("update_log", null);
                response.path = json.optString("path", null);
                return response;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void showUpdateDialog(Context context, UpdateResponse response) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UmengDialogButtonListener listener = dialogListener;
                if (listener != null) {
                    listener.onClick(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_UPDATE : BUTTON_NOT_NOW);
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("New version " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("Update now", buttons)
                .setNegativeButton("Not now", buttons)
                .show();
    }
}
