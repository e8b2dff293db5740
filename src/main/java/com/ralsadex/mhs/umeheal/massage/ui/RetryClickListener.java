/*
 * OK-button handler for the failure dialog that DeviceConnectCallback builds: it dismisses that
 * dialog, then opens the help detail page with the owner's context.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.view.View;

import com.ralsadex.mhs.umeheal.utils.MessageDialog;
import com.ralsadex.mhs.umeheal.utils.ui.UmsPageLauncher;

class RetryClickListener implements View.OnClickListener
{
	final DeviceConnectCallback	owner;
	final MessageDialog			helper;

	RetryClickListener(DeviceConnectCallback owner, MessageDialog helper)
	{
		this.owner = owner;
		this.helper = helper;
	}

	@Override
	public void onClick(View v)
	{
		helper.dismiss();
		UmsPageLauncher.openHelpDetail(owner.context);
	}
}
