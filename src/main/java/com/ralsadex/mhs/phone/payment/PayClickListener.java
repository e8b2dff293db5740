/*
 * Forwards clicks on the vPay button to PaymentActivity.pay(); clicks from any other view id are
 * ignored.
 */
package com.ralsadex.mhs.phone.payment;

import android.view.View;

import com.ralsadex.mhs.phone.utilities.R;

class PayClickListener implements View.OnClickListener {

	final PaymentActivity activity;

	PayClickListener(PaymentActivity pa) {
		this.activity = pa;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vPay) {
			activity.pay();
		}
	}
}
