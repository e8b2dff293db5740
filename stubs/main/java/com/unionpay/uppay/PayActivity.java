/*
 * Stand-in for the pay screen of the UnionPay payment plug-in (com.unionpay.uppay), which no public
 * Maven repository serves. It cannot reach UnionPay: it closes at once and gives back the extra
 * "pay_result" (UPPayAssistEx.getPayResult(): "fail" unless a test set another answer).
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        // tn and mode go unread: every order gets the same answer.
        data.putExtra("pay_result", UPPayAssistEx.getPayResult());
        setResult(RESULT_OK, data);
        finish();
    }
}
