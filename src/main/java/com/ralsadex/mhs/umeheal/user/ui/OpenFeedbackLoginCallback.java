/*
 * Login callback that opens the feedback editor with the stored context after a successful login
 * and ignores a failed one.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.Context;

import com.ralsadex.mhs.phone.feedback.FeedbackNavigator;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

final class OpenFeedbackLoginCallback implements UserLoginProxy.AfterLoginCallback {
	final Context context;
	OpenFeedbackLoginCallback(Context context) {
		this.context = context;
	}
	
	@Override
	public void onLoggedIn() {
		FeedbackNavigator.openFeedbackEdit(context);
	}

	@Override
	public void onLoginFailed() {
	}
	
}
