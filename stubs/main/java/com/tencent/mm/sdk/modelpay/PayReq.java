/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no public Maven repository serves under this
 * package. A payment request, with the order fields the app fills in from its server's answer.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    /** The kind of a payment request and of its answer. */
    public static final int TYPE_PAY = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return TYPE_PAY;
    }
}
