/*
 * Stand-in for the Weibo share callback screen of the Umeng social share SDK (com.umeng.socialize.media),
 * which no public Maven repository serves. The Weibo app starts the app's subclass to hand back a share's
 * outcome; no share is ever sent to Weibo here, so there is no outcome to hand on: the screen closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
