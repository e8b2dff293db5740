/*
 * Closes PopupPaymentAct with RESULT_CANCELED when the vBlank view is clicked, as wired in its
 * initViews.
 */
package com.ralsadex.mhs.phone.payment;

import android.app.Activity;
import android.view.View;

class PopupDismissListener implements View.OnClickListener {

	final PopupPaymentAct activity;

	PopupDismissListener(PopupPaymentAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
