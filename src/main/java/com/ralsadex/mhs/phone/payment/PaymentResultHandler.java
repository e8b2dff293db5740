/*
 * Turns a payment outcome message into the PaymentActivity's result and then closes the activity.
 * It handles three message shapes. WeChat replies are identified by
 * WXPayEntryActivity.PAY_RESULT_WHAT and carry their code in arg1. Messages with what 7 carry a
 * result string for PayResult, and any other message carries a map with a PAYSTATE entry. A toast
 * appears only when a branch has picked a message text.
 */
package com.ralsadex.mhs.phone.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.wxapi.WXPayEntryActivity;
import com.ralsadex.pay.sdk.entity.PayResult;

import java.util.Map;

class PaymentResultHandler extends Handler {

	final PaymentActivity activity;

	PaymentResultHandler(PaymentActivity pa) {
		this.activity = pa;
	}

	@Override
	public void handleMessage(Message msg) {
		String strRet = "";
		if(msg.what == WXPayEntryActivity.PAY_RESULT_WHAT){
			// 微信支付返回码
			WXPayEntryActivity.removePayListener(this);
			// Both registrations made in OrderCreateCallback are dropped before the code in arg1
			// is read.
			com.ralsadex.mhs.umeheal.wxapi.WXPayEntryActivity.removeResultHandler(this);
			if (msg.arg1 == 0) {
				activity.setResult(Activity.RESULT_OK);
			} else {
				// An arg1 of -2 returns early: no result, no toast, and the activity stays open.
				if (msg.arg1 == -2) {
					return;
				} else {
					activity.setResult(Activity.RESULT_CANCELED);
				}
			}
		}else if (msg.what == 7) {
			// obj must be a String here, or the cast throws.
			PayResult payResult = new PayResult((String) msg.obj);
			// 同步返回需要验证的信息
			payResult.getResult();

			String resultStatus = payResult.getResultStatus();
			// resultStatus 为“9000”表示支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				strRet = activity.getString(R.string.pay_alert_result_success);
				activity.setResult(Activity.RESULT_OK);
			} else {
				// “8000”表示支付结果尚待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					strRet = activity.getString(R.string.pay_alert_result_going);
					// A pending result still counts as RESULT_OK.
					activity.setResult(Activity.RESULT_OK);
				} else {
					// 其他值按支付失败处理
					strRet = activity.getString(R.string.pay_alert_result_failed);
					activity.setResult(Activity.RESULT_CANCELED);
				}
			}
		} else {
			@SuppressWarnings("unchecked")
			Map<String, Object> paymentResult = (Map<String, Object>) msg.obj;
			// 交易状态，取值范围：[0:支付成功，1:支付失败 2:支付进行中]
			String payState = paymentResult.get("PAYSTATE").toString();
			payState = "" + payState;
			if (TextUtils.equals(payState, "0")) {
				strRet = activity.getString(R.string.pay_alert_result_success);
				activity.setResult(Activity.RESULT_OK);
			} else if (TextUtils.equals(payState, "2")) {
				strRet = activity.getString(R.string.pay_alert_result_going);
				activity.setResult(Activity.RESULT_OK);
			} else if (TextUtils.equals(payState, "1")) {
				strRet = activity.getString(R.string.pay_alert_result_failed);
				activity.setResult(Activity.RESULT_CANCELED);
			}
		}
		if (!TextUtils.isEmpty(strRet)) {
			Toast.makeText(activity, strRet, Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}
}
