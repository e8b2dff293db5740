/*
 * Registers the caller's handler with the CenterEntity singleton before opening the page, so the
 * result posted later reaches it. Any earlier handler is replaced.
 */
package com.ralsadex.pay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.ralsadex.pay.sdk.SDK_StartJarActivity;
import com.ralsadex.pay.sdk.entity.CenterEntity;

/**
 * 支付入口：打开支付页面（SDK_StartJarActivity），支付结果以 Map（"PAYSTATE"）发给 handler
 */
public class SDK_PayClass {

    /**
     * @param inf 支付内容（订单信息 / 交易流水号）
     * @param code 支付方式："ALIPAY" 或 "UPOP"
     */
    public void start(Activity activity, String inf, String code, Handler handler) {
        CenterEntity.getInstance().setHandler(handler);
        Intent intent = new Intent(activity, SDK_StartJarActivity.class);
        intent.putExtra("TYPE", code);
        intent.putExtra("CONTENT", inf);
        activity.startActivity(intent);
    }
}
