/*
 * Back button handler for PaymentActivity: it records RESULT_CANCELED for the caller and closes
 * the activity without paying.
 */
package com.ralsadex.mhs.phone.payment;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

	final PaymentActivity activity;

	BackClickListener(PaymentActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
