/*
 * Receives WeChat SDK callbacks and turns a pay response into a toast and a message to every
 * registered Handler. The SDK's intent arrives in onCreate or, when the activity is reused, in
 * onNewIntent; both pass it to api.handleIntent, which calls onResp. Other screens register with
 * addResultHandler and leave with removeResultHandler, and the list is static so it outlives this
 * activity.
 */
package com.ralsadex.mhs.umeheal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ralsadex.mhs.phone.utilities.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int WHAT_PAY_RESULT = 8988;

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Null while no handler is registered; the first add creates it, and removing the last handler
     * sets it back to null.
     */
    public static List<Handler> resultHandlers;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_layout);

        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("debug", "onResp");
        // 5: response to a WeChat pay request
        if (resp.getType() == 5) {
            String result;
            // Code 0 means success and -2 means cancel; any other code is added to the failure
            // text, so -1 gives the failed string followed by -1.
            switch (resp.errCode) {
                case 0:
                    result = getString(R.string.pay_alert_result_success);
                    break;
                case -2:
                    // User cancel
                    result = getString(R.string.pay_alert_result_cancel);
                    break;
                default:
                    result = getString(R.string.pay_alert_result_failed) + resp.errCode;
                    break;
            }

            if (resultHandlers != null) {
                synchronized (resultHandlers) {
                    // Each handler gets its own Message, with what set to WHAT_PAY_RESULT and arg1
                    // set to the raw errCode, so a receiver can tell success, cancel and failure
                    // apart.
                    for (Handler h : resultHandlers) {
                        Message msg = new Message();
                        msg.what = WHAT_PAY_RESULT;
                        msg.arg1 = resp.errCode;
                        h.sendMessage(msg);
                    }
                }
            }

            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            // The activity closes only after a pay response; other response types leave it open.
            finish();
        }
    }

    public static synchronized void addResultHandler(Handler h) {
        if (resultHandlers == null) resultHandlers = new ArrayList<Handler>();

        // This is the same lock that onResp holds while it iterates, so a handler is not added in
        // the middle of a delivery.
        synchronized (resultHandlers) {
            resultHandlers.add(h);
        }
    }

    public static synchronized void removeResultHandler(Handler h) {
        if (resultHandlers != null) {
            synchronized (resultHandlers) {
                resultHandlers.remove(h);

                if (resultHandlers.size() < 1) resultHandlers = null;
            }
        }
    }
}
