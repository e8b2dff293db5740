/*
 * Stand-in for MobclickAgent of the Umeng analytics SDK (com.umeng.analytics), which no public Maven
 * repository serves. Only the member the app calls: it records the setting and logs it; nothing is
 * sent anywhere.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static volatile boolean catchUncaughtExceptions = true;

    /**
     * Whether crashes are to be collected for the analytics report.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
        Log.i(TAG, "catch uncaught exceptions: " + enabled);
    }
}
