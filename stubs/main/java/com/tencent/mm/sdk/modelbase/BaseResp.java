/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no public Maven repository serves under this
 * package. The WeChat app's answer to a request: getType() is the kind of the request (5 = pay), errCode
 * its outcome.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * Only two codes are defined here; the WeChat SDK also has ERR_COMM (-1), ERR_SENT_FAILED
     * (-3), ERR_AUTH_DENIED (-4) and ERR_UNSUPPORT (-5).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
