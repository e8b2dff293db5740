/*
 * Forwards a click on whatever view it is attached to into the owning progress fragment's
 * cancel().
 */
package com.ralsadex.mhs.phone.view.progress;

import android.view.View;

/**
 * 取消点击
 */
class CancelClickListener implements View.OnClickListener {

	final ProgressFrg owner;

	CancelClickListener(ProgressFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cancel();
	}
	
}
