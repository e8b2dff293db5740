/*
 * Click handler in the connecting dialog whose only action is calling the dialog's release.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final ConnectingDialog owner;

	RetryClickListener(ConnectingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.release();
	}
}
