/*
 * Dialog button handler that stores its callback in UserLoginProxy.pendingCallback and then opens
 * the login page for a callback, so the callback passed to requireLogin outlives the dialog; which
 * button or dialog fired is ignored.
 */
package com.ralsadex.mhs.umeheal.user;

import android.content.Context;
import android.content.DialogInterface;

import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;

final class LoginCallbackClickListener implements DialogInterface.OnClickListener {
	final UserLoginProxy.AfterLoginCallback callback;
	final Context context;

	LoginCallbackClickListener(UserLoginProxy.AfterLoginCallback paramAfterLoginCallback, Context paramContext) {
		this.callback = paramAfterLoginCallback;
		this.context = paramContext;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		UserLoginProxy.pendingCallback = this.callback;
		UserPageLauncher.openLoginForCallback(this.context);
	}
}
