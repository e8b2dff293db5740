/*
 * Maps the reset-password result code to a toast, after first dismissing the progress dialog shown
 * by ForgotPasswordClickListener. Only 200 closes the activity. 10025 and 10016 each get their own
 * message, 404 and 617 get the network error, and any other code gets a generic failure.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.widget.Toast;

import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.R;

class ResetPasswordCallback implements UserService.ConfigCallback {
	final ForgotPasswordClickListener clickListener;

	ResetPasswordCallback(ForgotPasswordClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onResult(Integer what) {
		clickListener.fragment.dismissProgress();
		if (what == 200) { // 重置成功
			Toast.makeText(clickListener.fragment.getActivity(), R.string.user_forgot_reset_ok, Toast.LENGTH_SHORT)
					.show();
			clickListener.fragment.getActivity().finish();
		} else if (what == 10025) {
			clickListener.fragment.showToastById(R.string.user_forgot_reset_pwd_err);
		} else if (what == 404 || 617 == what) { // 网络错误
			Toast.makeText(clickListener.fragment.getActivity(), R.string.alert_msg_error_netword, Toast.LENGTH_SHORT)
					.show();
		} else if (what == 10016) {
			clickListener.fragment.showToastById(R.string.error_10016);
		} else { // 其他错误
			Toast.makeText(clickListener.fragment.getActivity(), R.string.user_forgot_reset_err, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
