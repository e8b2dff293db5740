/*
 * Carries one Alipay payment through the client SDK and posts the raw result string for
 * PayResultHandler to parse.
 */
package com.ralsadex.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：订单串交给支付宝客户端 SDK（PayTask），其结果串以 what=7、obj=结果串发给 handler。
 * PayTask.pay 会阻塞，故在后台线程里运行。
 */
class AliPayTask implements Runnable {
    static final int MSG_ALIPAY_RESULT = 7;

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
        // The second argument asks the SDK to show its own loading view while paying.
        String result = new PayTask(activity).pay(orderInfo, true);
        // With no handler, the result is dropped.
        if (handler != null) {
            handler.obtainMessage(MSG_ALIPAY_RESULT, result).sendToTarget();
        }
    }
}
