/*
 * Handles every click in the password reset form by view id. Back closes the activity, and
 * get-code asks for a code when the username is non-empty. Submit checks the username, the code
 * and the password in that order, then calls resetPassword with a progress dialog shown.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.view.View;

import com.ralsadex.mhs.umeheal.R;

class ForgotPasswordClickListener implements View.OnClickListener {
	final ForgotPasswordFragment fragment;

	ForgotPasswordClickListener(ForgotPasswordFragment forgotPasswordFragment) {
		fragment = forgotPasswordFragment;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.backbtn) {// 返回按钮
			fragment.getActivity().finish();
		} else if (id == R.id.vGetCode) {// 发送验证码按钮
			String username = fragment.usernameInput.getText().toString();
			if (fragment.usernameInput.length() < 1) {
				fragment.showToastById(R.string.user_forgot_need_un);
			} else {
				fragment.fetchVerifyCode(username);// 发送验证码
			}
		} else if (id == R.id.vBtn) {// 修改按钮
			String username = fragment.usernameInput.getText().toString();
			if (username.length() < 1) {
				fragment.showToastById(R.string.user_forgot_need_un);
			} else {
				String vcode = fragment.codeInput.getText().toString();
				if (vcode.length() < 1) {
					fragment.showToastById(R.string.user_forgot_need_vc);
				} else {
					String password = fragment.passwordInput.getText().toString();
					// checkPassword has already shown the reason, so only stop here.
					if (!fragment.checkPassword(password)) {
						return;
					}

					// ResetPasswordCallback dismisses this progress dialog whatever the result.
					fragment.showEmptyProgress();
					fragment.phoneApi.resetPassword(username, vcode, password, new ResetPasswordCallback(this));
				}
			}
		}
	}
}
