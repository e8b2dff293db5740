/*
 * Stand-in for UMShareAPI of the Umeng social share SDK (com.umeng.socialize), which no public Maven
 * repository serves. No platform app or server is reachable here, so an authorization reports an error
 * to its listener on the main thread, and no platform screen is started whose result could come back
 * through onActivityResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code of an authorization, as given to UMAuthListener. */
    static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        // The activity is ignored here; the Umeng SDK uses it to start the platform's
        // authorization screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_AUTHORIZE,
                        new IllegalStateException("share platform " + platform + " is not available"));
            }
        });
    }

    /**
     * Result of a platform screen; none is ever started here, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
