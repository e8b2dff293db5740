/*
 * Stand-in for PushManager of the Baidu push SDK (com.baidu.android.pushservice), which no public Maven
 * repository serves. There is no push server here: startWork binds locally. It makes up this install's
 * user id and channel id once (kept in private preferences) and delivers the bind result to the app's
 * push receiver, a PushMessageReceiver declared in the manifest for ACTION_RECEIVE, by a broadcast
 * limited to the app's own package, as the push service does.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.UUID;

public class PushManager {

    static final String TAG = "BaiduPush";

    private static final String PREFS_NAME = "baidu_push_standin";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";

    /** Bind error code when no api key is given. */
    static final int ERROR_NO_API_KEY = 10001;

    /**
     * Starts the push service for the app with the api key; the result arrives at the receiver's onBind.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        // loginType is ignored here; the Baidu SDK reads it to tell whether the third argument is
        // an api key or an access token.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
        } else {
            String[] ids = getInstallIds(app);
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
            intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
            intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, ids[0]);
            intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, ids[1]);
        }
        app.sendBroadcast(intent);
    }

    /** This install's user id and channel id, made up on first use. */
    private static synchronized String[] getInstallIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        String channelId = prefs.getString(KEY_CHANNEL_ID, null);
        if (userId == null || channelId == null) {
            SecureRandom random = new SecureRandom();
            userId = String.valueOf(1000000000000000000L + (random.nextLong() & Long.MAX_VALUE) % 8000000000000000000L);
            channelId = String.valueOf(1000000000000000000L + (random.nextLong() & Long.MAX_VALUE) % 8000000000000000000L);
            prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_CHANNEL_ID, channelId).commit();
        }
        return new String[]{userId, channelId};
    }
}
