/*
 * Starts the bank SDK payment from the order-creation response: the JSON array's first object
 * supplies bnk_inf and bank_code, and the SDK reports back through handler.
 */
package com.ralsadex.mhs.phone.payment;

import android.app.Activity;
import android.os.Handler;

import com.ralsadex.pay.sdk.app.SDK_PayClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankPayLauncher {
	public static void startBankPay(Activity activity, String billJson,
			Handler handler) throws JSONException {
		// An empty array makes opt(0) return null, so the next line throws; missing keys give
		// empty strings.
		JSONArray array = new JSONArray(billJson);
		JSONObject payInfo = (JSONObject) array.opt(0);
		String inf = payInfo.optString("bnk_inf");
		String code = payInfo.optString("bank_code");

		SDK_PayClass sdk_payClass = new SDK_PayClass();
		sdk_payClass.start(activity, inf, code, handler);
	}
}
