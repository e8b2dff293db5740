/*
 * Routes clicks on the change-password screen by view id. Back closes the activity, save validates
 * the old and new passwords and sends the change with a ChangePwdCallback, and the eye icon
 * toggles masking of the new password.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.text.InputType;
import android.view.View;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;

class ChangePwdClickListener implements View.OnClickListener{
    
    final ChangePwdFragment fragment;
    
    ChangePwdClickListener(ChangePwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backbtn) {
            fragment.getActivity().finish();

        } else if (id == R.id.save_btn) {// 保存密码
            User u = UserMgr.getCurrentUser(fragment.context);
            String oldPwd = fragment.oldPwdInput.getText().toString();
            String pwd = fragment.newPwdInput.getText().toString();

            // The progress indicator and request start only when validatePassword accepts both
            // inputs. The callback carries the user and the new password so they can be stored on
            // success.
            if (fragment.validatePassword(oldPwd, pwd)) {
                fragment.showEmptyProgress();
                fragment.httpClient.changePassword(u.accessToken, oldPwd, pwd, new ChangePwdCallback(this, u, pwd));
            }

        } else if (id == R.id.backbtn) {

            fragment.getActivity().finish();

        } else if (id == R.id.vDisplayPW) {// 是否隐藏输入的密码
            // Masking is read from the password variation bit, so each click flips it: a masked
            // field becomes plain TYPE_CLASS_TEXT, a visible one gets the variation back, and the
            // icon image changes with it.
            if ((fragment.newPwdInput.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                fragment.newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                fragment.showPwdIcon.setImageResource(R.drawable.ic_user_eye_dis);
            } else {
                fragment.newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                fragment.showPwdIcon.setImageResource(R.drawable.ic_user_eye_nor);
            }

        }
    }
}
