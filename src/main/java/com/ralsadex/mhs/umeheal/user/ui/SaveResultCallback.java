/*
 * Handles the server's reply to the profile update that the fragment's save starts. The progress
 * indicator is dismissed first in every case. On code 200, the pending birthday, height, weight,
 * gender and current nickname text are copied into the cached user, which is then persisted; a
 * success toast is shown and the activity is closed. Any other code is shown as an error, and the
 * cached user is left unchanged.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.R;

class SaveResultCallback implements UserService.UpdateProfileCallback {
    final UserInfoFragment outer;

    SaveResultCallback(UserInfoFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Integer errorCode) {
        outer.dismissProgress();
        if (200 == errorCode) {
            outer.currentUser.birthday = outer.birthday;
            outer.currentUser.height = outer.heightValue;
            outer.currentUser.weight = outer.weightTenths;
            outer.currentUser.sex = outer.isMale;
            outer.currentUser.nickName = outer.nickNameEdit.getText().toString();
            UserMgr.saveConfigure(outer.context);
            outer.showToastById(R.string.user_center_alert_edit_succ);
            outer.getActivity().finish();
        } else {
            ErrorTools.showError(outer.context, errorCode);
        }
    }
}
