package com.ralsadex.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import com.ralsadex.mhs.android.tools.Logger;

/**
 * 支付宝支付。本应用没有支付宝客户端 SDK，订单按未支付（resultStatus 4000）返回，
 * 结果以 what=7、obj=结果串发给 handler。
 */
class AliPayTask implements Runnable {
    static final int MSG_ALIPAY_RESULT = 7;
    static final String RESULT_UNPAID = "resultStatus={4000};memo={};result={}";

    final SDK_PayJarActivity owner;
    final Activity activity;
    final String orderInfo;
    final Handler handler;

    AliPayTask(SDK_PayJarActivity owner, Activity activity, String orderInfo, Handler handler) {
        this.owner = owner;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.info("AliPayTask", "alipay not available, order unpaid");
        if (handler != null) {
            handler.obtainMessage(MSG_ALIPAY_RESULT, RESULT_UNPAID).sendToTarget();
        }
    }
}
