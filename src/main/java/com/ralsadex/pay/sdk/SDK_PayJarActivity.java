/*
 * Routes a payment request by the type string given to doInbokeJar. "ALIPAY" runs an AliPayTask on
 * a new background thread with the caller's handler, and "UPOP" passes the content to
 * UPPayAssistEx as its transaction number.
 */
package com.ralsadex.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class SDK_PayJarActivity {

    private Activity activity;

    private void startAliPayJar(Activity activity, String orderInfo, Handler handler) {
        AliPayTask task = new AliPayTask(this, activity, orderInfo, handler);
        new Thread(task).start();
    }

    private void startAssistUpp(Activity activity, final String tn) {
        try {
            UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any other payType is ignored silently, and a null payType throws here.
     */
    public void doInbokeJar(Activity activity, String payType, String payContent, String notifUrl, Handler handler) {
        this.activity = activity;
        if (payType.equals("ALIPAY")) {
            startAliPayJar(activity, payContent, handler);
        } else if (payType.equals("UPOP")) {
            startAssistUpp(activity, payContent);
        }

    }

}
