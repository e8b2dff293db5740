/*
 * Reports the registration result for LoginFragment. The progress is dismissed, code 200 shows a
 * success toast, 404 or 617 show the network error toast, and other codes go to ErrorTools.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.widget.Toast;

import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.R;

class RegisterCallback implements UserService.LoginCallback{
    
    final LoginFragment fragment;
    
    RegisterCallback(LoginFragment f) {
        fragment = f;
    }


    @Override
    public void onResult(Integer code, User u) {
        fragment.dismissProgress();
        // Success only shows a toast; the user is not logged in here and the screen stays open.
        if (code == 200) {
            fragment.showToastById(R.string.user_regist_succ);
        } else if (code == 404 || 617 == code) {
            Toast.makeText(fragment.getActivity(),
                    R.string.alert_msg_error_netword,
                    Toast.LENGTH_SHORT).show();
        } else {
            ErrorTools.showError(fragment.context, code);
        }
    }
}
