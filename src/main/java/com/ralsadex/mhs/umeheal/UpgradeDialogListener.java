/*
 * Positive button of the forced-upgrade dialog; a click runs the update check with the same flags
 * enterApp uses.
 */
package com.ralsadex.mhs.umeheal;

import android.content.DialogInterface;

import com.ralsadex.mhs.phone.update.AppUpdate;

class UpgradeDialogListener implements DialogInterface.OnClickListener {
	
	final WelcomeActivity activity;
	
	UpgradeDialogListener(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUpdate.checkUpdate(activity, true, false);
	}
	
}
