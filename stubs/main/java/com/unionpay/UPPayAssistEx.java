/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay), which no public Maven repository serves.
 * startPayByJAR starts the plug-in's pay screen (com.unionpay.uppay.PayActivity) for a result, as the
 * plug-in does; that screen cannot reach UnionPay and answers the order unpaid: extra "pay_result" =
 * "fail". Only a test's own call to setPayResultForTest("success" | "cancel" | "fail") changes the answer.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** Request code of the pay screen. */
    public static final int REQUEST_CODE_PAY = 10;

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    private static volatile String payResultForTest = null;

    /** For tests: the "pay_result" the pay screen answers with; null = unpaid ("fail"). */
    public static void setPayResultForTest(String payResult) {
        payResultForTest = payResult;
    }

    /** The answer of the pay screen. */
    public static String getPayResult() {
        String result = payResultForTest;
        return result != null ? result : "fail";
    }

    /**
     * Starts the pay screen for the order number tn; mode "00" is the test environment, "01" the
     * production one. Returns 0 when the screen was started.
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra(EXTRA_TN, tn);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
        // Always 0 here, whatever the arguments; spId and sysProvider go unread.
        return 0;
    }
}
