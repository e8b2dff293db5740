/*
 * Hosts the password reset form, with username, verification code and new password fields. One
 * ForgotPasswordClickListener serves the back, get-code and submit buttons. onCreateView wires the
 * views and creates the UserService used by every request. It also sets usePhoneMode from whether
 * the locale is Chinese, which decides whether the username is checked as a phone number or as an
 * email address. Getting a code begins with an account existence check in fetchVerifyCode.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.PasswordValidator;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

public class ForgotPasswordFragment extends BaseModulesFragment {
	UserService phoneApi;

	EditText usernameInput;
	EditText codeInput;
	EditText passwordInput;
	private Button getCodeButton;
	private Button submitButton;
	/**
	 * Read only when a code is sent, so setting it after initViews is enough.
	 */
	private boolean usePhoneMode = true;

	public ForgotPasswordFragment() {
	}

	/**
	 * Built with this at construction. initViews attaches it to both buttons and to the title bar
	 * back button.
	 */
	private View.OnClickListener clickListener = new ForgotPasswordClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = CollectionKeys.EventNames.FORGOT_PASSWORD;
		View view = inflater.inflate(R.layout.frg_user_forgot_pwd, container, false);
		initViews(view);
		refreshUserState();
		usePhoneMode = LocaleUtils.isCurrentLocaleChinese();
		return view;
	}

	private void refreshUserState() {
		phoneApi = new UserService(getActivity());
	}

	private void initViews(View view) {
		usernameInput = (EditText) view.findViewById(R.id.vUsername);
		codeInput = (EditText) view.findViewById(R.id.vVcode);
		passwordInput = (EditText) view.findViewById(R.id.vPwd);

		getCodeButton = (Button) view.findViewById(R.id.vGetCode);
		getCodeButton.setOnClickListener(clickListener);

		submitButton = (Button) view.findViewById(R.id.vBtn);
		submitButton.setOnClickListener(clickListener);

		TitleBarHelper.setTitleBarText(view, R.string.user_forgot_btn);
		TitleBarHelper.setBackButton(view, clickListener);
	}

	/**
	 * Returns true only for a non-empty password of 6 to 20 characters that matches
	 * PasswordValidator.PASSWORD_PATTERN. Otherwise it shows a toast for the first failed rule and
	 * returns false; a 5-character password, for example, gets the length toast.
	 */
	final boolean checkPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			showToastById(R.string.user_forgot_need_pw);
		} else if (password.length() < 6 || password.length() > 20) {
			showToastById(R.string.user_center_account_change_pwd_alert_len);
		} else if (!PasswordValidator.matches(PasswordValidator.PASSWORD_PATTERN, password)) {
			showToastById(R.string.user_center_account_change_pwd_set);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Phone mode validates the number and shows a progress dialog before sending an SMS code.
	 * Email mode validates the address and passes whether the current language type equals 2.
	 */
	final void sendVerifyCode(String username) {
		if (usePhoneMode) {
			if (!AccountValidator.isPhoneNumber(username)) {
				showToastById(R.string.user_register_alert_invalue_phone);
			} else {
				showEmptyProgress();
				phoneApi.sendMobileCode(username, new SendCodeCallback(this));
			}
		} else {
			if (!AccountValidator.isEmail(username)) {
				showToastById(R.string.user_register_alert_invalue_email);
			} else {
				phoneApi.sendEmailCode(LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale()) == 2, username,
						new PostCodeCallback(this));
			}
		}
	}

	/**
	 * Starts with an account existence check; ForgotStepCallback receives the result together with
	 * the username.
	 */
	final void fetchVerifyCode(String username) {
		phoneApi.checkAccountExists(username, new ForgotStepCallback(this, username));
	}
}
