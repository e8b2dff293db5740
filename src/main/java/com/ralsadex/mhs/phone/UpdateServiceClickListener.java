/*
 * Starts UpdateVersionService with an explicit intent from the stored context on any dialog click;
 * the pressed button is ignored, so attach this only to the button meant to start updates.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralsadex.mhs.android.service.UpdateVersionService;

/**
 * 启动更新服务的按钮监听器。
 */
final class UpdateServiceClickListener implements DialogInterface.OnClickListener {

	final Context context;

	UpdateServiceClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent service = new Intent(context, UpdateVersionService.class);
		context.startService(service);
	}
}
