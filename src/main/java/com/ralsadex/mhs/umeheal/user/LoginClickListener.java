/*
 * Positive-button handler for the checkLoginWithPrompt dialog: whatever button or dialog it gets,
 * it opens the plain login page with the stored context and keeps no callback.
 */
package com.ralsadex.mhs.umeheal.user;

import android.content.Context;
import android.content.DialogInterface;

import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;

final class LoginClickListener implements DialogInterface.OnClickListener {
	final Context context;

	LoginClickListener(Context paramContext) {
		this.context = paramContext;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		UserPageLauncher.openLogin(this.context);
	}
}
