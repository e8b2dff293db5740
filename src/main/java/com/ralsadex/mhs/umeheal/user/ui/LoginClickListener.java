/*
 * Dispatches every click on the login screen by view id. The login and register buttons call
 * doLogin and doRegister, the forgot-password and agreement links open pages through
 * UserPageLauncher, the clear buttons empty the matching username field, and the eye icons toggle
 * password masking.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.text.InputType;
import android.view.View;

import com.ralsadex.mhs.umeheal.R;

class LoginClickListener implements View.OnClickListener {
    
    final LoginFragment fragment;
    
    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backbtn) {
            fragment.getActivity().finish();

        } else if (id == R.id.vLoginBtn) {
            fragment.doLogin();

        } else if (id == R.id.vRegBtn) {
            fragment.doRegister();

        } else if (id == R.id.vForgot) {// 忘记密码
            UserPageLauncher.openForgotPwd(fragment.getActivity());

        } else if (id == R.id.vUserLe) {// 用户协议
            UserPageLauncher.openUserAgreement(fragment.getActivity());

        } else if (id == R.id.vCleanUsername) {
            // 清空输入账号
            fragment.regUsernameInput.setText("");

        } else if (id == R.id.vCleanLoginUn) {
            fragment.loginUsernameInput.setText("");
        } else if (id == R.id.vShowLoginPwd) {
            // 切换密码的明文/隐藏显示
            if ((fragment.loginPwdInput.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                fragment.loginPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                fragment.showLoginPwdIcon
                        .setImageResource(R.drawable.ic_user_eye_dis);
            } else {
                fragment.loginPwdInput
                        .setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                fragment.showLoginPwdIcon
                        .setImageResource(R.drawable.ic_user_eye_nor);
            }

        } else if (id == R.id.vShowRegPwd) {
            // The registration password toggles the same way on its own field and icon, so the two
            // panels keep separate masking states.
            if ((fragment.regPwdInput.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                fragment.regPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                fragment.showRegPwdIcon
                        .setImageResource(R.drawable.ic_user_eye_dis);
            } else {
                fragment.regPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                fragment.showRegPwdIcon
                        .setImageResource(R.drawable.ic_user_eye_nor);
            }
        }
    }
}
