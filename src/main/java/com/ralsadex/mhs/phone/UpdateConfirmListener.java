/*
 * Dialog button listener that starts UpdateVersionService with the context it was built with. It
 * ignores which button was pressed and does not close the dialog itself.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralsadex.mhs.android.service.UpdateVersionService;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	
	final Context context;
	
	UpdateConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent service = new Intent(context, UpdateVersionService.class);
		context.startService(service);
	}
	
}
