/*
 * Maps the Alipay result from AliPayTask to the code the page finishes with. Messages of other
 * kinds are ignored, and a missing or empty status counts as failure.
 */
package com.ralsadex.pay.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralsadex.pay.sdk.entity.PayResult;

/**
 * 支付页面的支付宝结果：9000 成功（"0"），8000 待确认（"2"），其他失败（"1"）
 */
class PayResultHandler extends Handler {
    final SDK_StartJarActivity activity;

    PayResultHandler(SDK_StartJarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != AliPayTask.MSG_ALIPAY_RESULT) {
            return;
        }
        // PayResult gives null status for an empty result string, which TextUtils.equals compares
        // without throwing.
        String status = new PayResult((String) msg.obj).getResultStatus();
        if (TextUtils.equals(status, "9000")) {
            activity.finishWithResult("0");
        } else if (TextUtils.equals(status, "8000")) {
            activity.finishWithResult("2");
        } else {
            activity.finishWithResult("1");
        }
    }
}
