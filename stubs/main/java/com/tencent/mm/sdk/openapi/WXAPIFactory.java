/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no public Maven repository serves under this
 * package. The WeChat app is not installed here: sendReq answers false and nothing is paid. Only a test's
 * own call to setPayResultForTest(errCode) makes WeChat "installed": a payment request is then answered
 * as the WeChat app answers it, by starting the app's <package>.wxapi.WXPayEntryActivity with the answer
 * (kind 5, that errCode; 0 = paid, -2 = cancelled), which handleIntent hands to the screen's handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    static final String EXTRA_RESP_TYPE = "wxapi_standin_resp_type";
    static final String EXTRA_RESP_ERR_CODE = "wxapi_standin_resp_err_code";

    private static volatile Integer payResultForTest = null;

    /** For tests: the errCode the WeChat app answers payments with; null = WeChat not installed. */
    public static void setPayResultForTest(Integer errCode) {
        payResultForTest = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(context, appId);
    }

    private static final class Resp extends BaseResp {
        private final int type;

        Resp(int type, int errCode) {
            this.type = type;
            this.errCode = errCode;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    private static final class LocalWXAPI implements IWXAPI {
        private final Context context;
        private String appId;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return payResultForTest != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Integer answer = payResultForTest;
            // A request that is not a PayReq gets false here; the WeChat SDK passes requests of
            // every kind, such as login or share, to the WeChat app.
            if (answer == null || context == null || !(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_RESP_TYPE, req.getType());
            intent.putExtra(EXTRA_RESP_ERR_CODE, answer.intValue());
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                return false;
            }
            handler.onResp(new Resp(intent.getIntExtra(EXTRA_RESP_TYPE, 0),
                    intent.getIntExtra(EXTRA_RESP_ERR_CODE, 0)));
            return true;
        }
    }
}
