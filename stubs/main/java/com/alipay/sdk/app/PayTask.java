/*
 * Stand-in for the Alipay client SDK's pay call (com.alipay.sdk.app), which no public Maven repository
 * serves. pay() takes the signed order string and answers, as the client does, with a result string
 * "resultStatus={...};memo={...};result={...}". No Alipay client is installed here, so every order is
 * answered unpaid: 6001 (the payer closed the pay page). Only a test's own call to
 * setResultStatusForTest("9000" | "8000" | ...) changes the answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    private static volatile String resultStatusForTest = null;

    /** For tests: the resultStatus that pay() answers with; null = unpaid (6001). */
    public static void setResultStatusForTest(String resultStatus) {
        resultStatusForTest = resultStatus;
    }

    /**
     * The activity is ignored here; the Alipay SDK uses it to show its own pay page or start the
     * Alipay app for the order.
     */
    public PayTask(Activity activity) {
    }

    /** Pays the order; blocks until the answer, so it is called off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (TextUtils.isEmpty(orderInfo)) {
            return "resultStatus={4001};memo={order is empty};result={}";
        }
        String status = resultStatusForTest;
        if (status == null) {
            return "resultStatus={6001};memo={no Alipay client: not paid};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}
