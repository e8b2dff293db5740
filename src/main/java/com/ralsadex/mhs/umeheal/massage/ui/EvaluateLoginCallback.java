/*
 * After a successful login, this callback reads the typed comment, hides the input, and sends the
 * rating and comment for the fragment's massage; a failed login does nothing.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

class EvaluateLoginCallback implements UserLoginProxy.AfterLoginCallback {
	final MassageDetailFragment fragment;

	EvaluateLoginCallback(MassageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginFailed() {
		
	}

	@Override
	public void onLoggedIn() {
		final String comment = fragment.myEvaluateEdit.getText().toString();
		fragment.hideEvaluateInput();
		fragment.massageHttpClient.evaluateCure(fragment.massage.cureNo, fragment.myScoreBar.getRating(), comment,
				new EvaluateResponseListener(this));
	}
}
