/*
 * Ends the SMS code request made by sendVerifyCode. It dismisses the progress dialog, then toasts
 * success for 200, the network error for 404 or 617, and a generic failure for any other code.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.R;

class SendCodeCallback implements UserService.DoctorInfoCallback {
	final ForgotPasswordFragment fragment;

	SendCodeCallback(ForgotPasswordFragment forgotPasswordFragment) {
		fragment = forgotPasswordFragment;
	}

	@Override
	public void onResult(Integer responseCode) {
		fragment.dismissProgress();
		if (responseCode == 200) {
			fragment.showToastById(R.string.user_forgot_post_code_succ);
		} else if (responseCode == 404 || 617 == responseCode) { // 网络错误
			fragment.showToastById(R.string.alert_msg_error_netword);
		} else { // 其他错误
			fragment.showToastById(R.string.user_forgot_post_code_err);
		}
	}
}
