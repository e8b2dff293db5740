/*
 * Receives the result of PaymentService.createOrder and launches the payment client that matches
 * PaymentActivity.payType, using the returned data. A non-200 status only shows a toast and leaves
 * the activity open. A parse or launch failure inside a branch shows a failure toast, sets
 * RESULT_CANCELED and finishes. After a successful launch, PaymentResultHandler or
 * onActivityResult sets the final result.
 */
package com.ralsadex.mhs.phone.payment;

import android.app.Activity;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.util.BuildUtil;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;

class OrderCreateCallback implements PaymentService.OrderCreateListener {

	final PaymentActivity activity;

	OrderCreateCallback(PaymentActivity pa) {
		this.activity = pa;
	}

	@Override
	public void onOrderCreated(Integer state, String data) {
		// 关闭支付等待框
		activity.dismissProgress();

		// 开始发起支付
		if (state == 200) {
			// Runs only for status 200, when data holds the server payload; CreateOrderTask's 201
			// and 404 carry null data and fall through to the tn_failed toast.
			switch (activity.payType) {
			case PaymentActivity.PAY_TYPE_UPAY:
				// 银联支付
				try {
					JSONObject json = new JSONObject(data);

					// tn用于调起银联支付界面
					String tn = json.getString("payOrderId");
					// Kept on the activity; the UnionPay screen's outcome is read later in
					// PaymentActivity.onActivityResult.
					activity.payOrderId = tn;
					// Release builds pass mode "01" to UnionPay, other builds "00".
					if (BuildUtil.isRelease(activity)) {
						UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null,
								null, tn, "01");
					} else {
						UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null,
								null, tn, "00");
					}
				} catch (Exception e) {
					activity.showToast(activity
							.getString(R.string.pay_alert_result_failed));
					activity.setResult(Activity.RESULT_CANCELED);
					activity.finish();
				}
				break;
			case PaymentActivity.PAY_TYPE_ALIPAY: {
				try {
					// PAY_TYPE_ALIPAY is served by the bank SDK launcher, which reports its
					// outcome to resultHandler.
					BankPayLauncher.startBankPay(activity, data,
							activity.resultHandler);
				} catch (Exception e) {
					activity.showToast(activity
							.getString(R.string.pay_alert_result_failed));
					activity.setResult(Activity.RESULT_CANCELED);
					activity.finish();
				}
				break;

			}
			case PaymentActivity.PAY_TYPE_WXPAY:
				try {
					// resultHandler is registered with both WXPayEntryActivity classes before the
					// request is sent, so whichever one receives the reply can deliver it;
					// PaymentActivity.onDestroy unregisters it.
					WXPayEntryActivity.addPayListener(activity.resultHandler);
					com.ralsadex.mhs.umeheal.wxapi.WXPayEntryActivity.addResultHandler(activity.resultHandler);
					Gson gson = new Gson();
					Logger.log("PAY", "PAY CER received");
					// data must be JSON whose keys match the WXPayArgs field names, so package_str
					// is read under that exact key.
					PaymentActivity.WXPayArgs payargs = gson.fromJson(data, PaymentActivity.WXPayArgs.class);
					final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
					msgApi.registerApp(payargs.appid);
					PayReq request = new PayReq();
					request.appId = payargs.appid;
					request.partnerId = payargs.partnerid;
					request.prepayId = payargs.prepayid;
					request.packageValue = payargs.package_str;
					request.nonceStr = payargs.noncestr;
					request.timeStamp = payargs.timestamp;
					request.sign = payargs.sign;
					boolean ret = msgApi.sendReq(request);
					// A false return from sendReq cancels at once; a true one leaves the activity
					// open to wait for the reply message.
					if (!ret) {
						activity.setResult(Activity.RESULT_CANCELED);
						activity.finish();
					}
					Logger.log("PAY", "PAY ret:" + ret);
				} catch (Exception e) {
					activity.showToast(activity.getString(R.string.pay_alert_result_failed));
					activity.setResult(Activity.RESULT_CANCELED);
					activity.finish();
				}
				break;
			default:
				activity.showToast("请选择支付方式");
				break;
			}
		} else {
			activity.showToast(activity
					.getString(R.string.pay_alert_tn_failed));
		}
	}
}
