/*
 * Activity that reads a pay type and content from its extras when created, then starts the
 * matching channel: AliPayStarter on a background thread, or the UPPayAssistEx screen. The
 * UPPayAssistEx outcome comes back through onActivityResult. It is mapped to a state code and
 * stored in the CenterEntity singleton under "PAYSTATE" before the activity finishes.
 */
package com.ralsadex.pay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ralsadex.pay.sdk.entity.CenterEntity;
import com.ralsadex.pay.sdk.libs.BaseActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

public class SDK_StartJarActivity extends BaseActivity {

    String payContent;
    private String payType;

    Handler handler = new PayResultHandler(this);

    /**
     * paras is inherited and is filled from the intent extras only when it is not already set.
     * Both keys must be present and non-empty for any channel to start.
     */
    private void readParams() {
        if (paras == null) {
            paras = getIntent().getExtras();
        }

        if (paras.containsKey("TYPE")) {
            payType = paras.getString("TYPE");
        }
        if (paras.containsKey("CONTENT")) {
            payContent = paras.getString("CONTENT");
        }

        if (TextUtils.isEmpty(payContent) || TextUtils.isEmpty(payType)) {
            System.out.println("传入参数不正确，请检查传入参数");
        } else {
            if (TextUtils.equals(payType, "ALIPAY")) {
                startAliPay();
            } else if (TextUtils.equals(payType, "UPOP")) {
                startUnionPay();
            }
        }
    }

    private void startAliPay() {
        AliPayStarter apl = new AliPayStarter(this);
        new Thread(apl).start();
    }

    private void startUnionPay() {
        try {
            UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, payContent, "00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the CenterEntity map with a fresh one that holds only PAYSTATE, so any earlier
     * entries there are dropped.
     */
    protected void finishWithResult(String result) {
        CenterEntity ce = CenterEntity.getInstance();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PAYSTATE", result);
        ce.setMap(map);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Maps pay_result case-insensitively: "success" gives "0", "fail" and "cancel" both give
        // "1", and anything else gives an empty string. With no data the activity stays open.
        if (null != data) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("pay_result");
            String ret = "";
            if (str.equalsIgnoreCase("success")) {
                ret = "0";
            } else if (str.equalsIgnoreCase("fail")) {
                ret = "1";
            } else if (str.equalsIgnoreCase("cancel")) {
                ret = "1";
            }
            finishWithResult(ret);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);

        readParams();
    }

}
