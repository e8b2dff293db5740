/*
 * Finishes a password change begun by ChangePwdClickListener: the progress is dismissed, code 200
 * shows a success toast and closes the screen, and any other code is reported through ErrorTools.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.R;

class ChangePwdCallback implements UserService.ResultCallback{
    
    final User user;
    final String newPassword;
    
    final ChangePwdClickListener owner;
    
    ChangePwdCallback(ChangePwdClickListener owner, User user, String newPwd) {
        this.owner = owner;
        this.user = user;
        this.newPassword = newPwd;
    }

    @Override
    public void onResult(Integer code) {
        owner.fragment.dismissProgress();
        if (code == 200) {
            owner.fragment.showToastById(R.string.user_center_change_pwd_alert_success);
            // The local User keeps the new password only after the server has accepted it, and
            // saveConfigure then persists it before the activity closes.
            user.password=newPassword;
            UserMgr.saveConfigure(owner.fragment.getActivity());
            owner.fragment.getActivity().finish();
        } else {
            ErrorTools.showError(owner.fragment.context, code);
        }
    }
}
