/*
 * Stand-in for the WeChat share callback screen of the Umeng social share SDK
 * (com.umeng.socialize.weixin.view), which no public Maven repository serves. WeChat starts the app's
 * subclass (<package>.wxapi.WXEntryActivity) to hand back a share's outcome; no share is ever sent to
 * WeChat here, so there is no outcome to hand on: the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
