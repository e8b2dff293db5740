/*
 * Runs an AliPayTask on the calling thread with the page's payContent and handler, and no owner
 * page.
 */
package com.ralsadex.pay.sdk;

/**
 * 支付页面的支付宝支付，结果经 AliPayTask 发给页面的 handler（PayResultHandler）
 */
class AliPayStarter implements Runnable {
    final SDK_StartJarActivity activity;

    AliPayStarter(SDK_StartJarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AliPayTask(null, activity, activity.payContent, activity.handler).run();
    }
}
