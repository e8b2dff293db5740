/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no public Maven repository serves under this
 * package. The app's handle on the WeChat app; made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends a request to the WeChat app; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Hands an answer carried by an intent from the WeChat app to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
