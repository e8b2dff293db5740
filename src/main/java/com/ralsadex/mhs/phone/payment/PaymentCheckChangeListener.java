/*
 * Makes the three payment checkboxes behave as one choice: checking a box sets
 * PaymentActivity.payType and unchecks the other two. Those unchecks call this method again with
 * isChecked false and are ignored. Unticking a box directly also leaves payType at its last value.
 */
package com.ralsadex.mhs.phone.payment;

import android.widget.CompoundButton;

import com.ralsadex.mhs.phone.utilities.R;

class PaymentCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final PaymentActivity activity;

	PaymentCheckChangeListener(PaymentActivity pa) {
		this.activity = pa;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (isChecked) {
			if (id == R.id.vUpayCheck) {
				activity.payType = PaymentActivity.PAY_TYPE_UPAY;
				activity.alipayCheck.setChecked(false);
				activity.wxpayCheck.setChecked(false);
			}else if (id == R.id.vAlipayCheck) {
				activity.payType = PaymentActivity.PAY_TYPE_ALIPAY;
				activity.upayCheck.setChecked(false);
				activity.wxpayCheck.setChecked(false);
			}else if (id == R.id.vWXpayCheck) {
				activity.payType = PaymentActivity.PAY_TYPE_WXPAY;
				activity.alipayCheck.setChecked(false);
				activity.upayCheck.setChecked(false);
			}
		}
	}
}
