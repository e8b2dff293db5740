/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no public Maven repository serves under this
 * package. Receives the requests and answers that IWXAPI.handleIntent finds in an intent from WeChat.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
