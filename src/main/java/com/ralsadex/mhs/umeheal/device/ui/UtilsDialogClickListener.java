/*
 * Click handler in the connecting dialog that opens the page given by UmsPageLauncher.openCureBuy,
 * using the dialog's context.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

import com.ralsadex.mhs.umeheal.utils.ui.UmsPageLauncher;

class UtilsDialogClickListener implements View.OnClickListener {
	final ConnectingDialog owner;

	UtilsDialogClickListener(ConnectingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		UmsPageLauncher.openCureBuy(owner.getContext());
	}
}
