/*
 * Receives WeChat payment results and passes them on as a toast and as messages to registered
 * Handlers. The SDK object built in onCreate parses both the launching intent and any later one
 * from onNewIntent, then calls back onReq or onResp on this activity. onResp acts only on payment
 * responses: it picks a result text from the error code, sends each registered Handler a message
 * tagged PAY_RESULT_WHAT and carrying that code, shows the text and closes the activity. The
 * listener list is static and shared by every instance. addPayListener creates it on first use,
 * and removePayListener sets it back to null once it is empty.
 */
package com.ralsadex.mhs.phone.wxapi;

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

	private IWXAPI api;
    private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Message.what value that lets a receiving Handler tell this payment result apart from its
	 * other messages.
	 */
	public static final int PAY_RESULT_WHAT = 8988;
    /**
     * Null whenever no listener is registered; it is replaced or nulled under the class lock and
     * iterated under its own lock.
     */
    public static List<Handler> payListeners = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_layout);
		api = WXAPIFactory.createWXAPI(this, null);
		// Lets the SDK parse the intent that started this activity and call onReq or onResp on it.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent() in step with the newest intent when WeChat delivers another result to
		// this running instance.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.d(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);
		Log.d("debug", "onResp");
		String result;
		// 5 is the response type of a WeChat payment
		if (resp.getType() == 5){
	        switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					result = "支付成功";
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					result = "支付取消";
					break;
				default:
					result = "支付失败" + resp.errCode;
					break;
	        }
	        // The list is null when nothing is registered, so this check avoids a
	        // NullPointerException.
	        if ( payListeners != null ){
                synchronized ( payListeners )
                {
                    for (Handler handler : payListeners)
                    {
                        Message msg = new Message();
                        msg.what = PAY_RESULT_WHAT;
                        // Listeners get the raw SDK code, so they can tell ERR_OK (success) and
                        // ERR_USER_CANCEL apart from other failures.
                        msg.arg1 = resp.errCode;
                        handler.sendMessage( msg );
                    }
                }
            }
	        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			// The activity exists only to take the result, so it closes right after reporting it.
			finish();
		}
	}
	
	/**
	 * Registers a Handler for payment results, creating the shared list on first use; adding the
	 * same Handler twice makes it receive each result twice.
	 */
	public static synchronized void addPayListener ( Handler handler )
    {
        if ( payListeners == null )
        {
            payListeners = new ArrayList<Handler>();
        }
        synchronized ( payListeners )
        {
            payListeners.add( handler );
        }
    }

    /**
     * Unregisters one Handler and nulls the list when it becomes empty, so onResp's null check
     * then skips the loop.
     */
    public static synchronized void removePayListener ( Handler handler )
    {
        if ( payListeners != null )
        {
            synchronized ( payListeners )
            {
                payListeners.remove( handler );
                if ( payListeners.size() < 1 ) {
                    payListeners = null;
                }
            }
        }
    }
}
