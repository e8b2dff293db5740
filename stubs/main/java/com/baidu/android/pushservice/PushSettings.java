/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which no public Maven repository
 * serves. Only the member the app calls: it keeps the debug setting and logs it.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushSettings {

    private static volatile boolean debugMode = false;

    public static void enableDebugMode(Context context, boolean debugEnabled) {
        debugMode = debugEnabled;
        Log.d(PushManager.TAG, "debug mode: " + debugEnabled);
    }
}
