/*
 * Routes clicks on the user center rows by view id: back, change password after login, feedback,
 * user agreement, app update, firmware and logout. The firmware row acts on
 * UserCenterSystem.fwState. Logout hands off to LogoutCallback, which finishes the activity.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.Intent;
import android.view.View;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.ui.TransWrapperActivity;
import com.ralsadex.mhs.phone.update.AppUpdate;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.ui.DeviceUpgradeProxyFrg;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

class UserCenterClickListener implements View.OnClickListener {
	final UserCenterSystem userCenter;

	UserCenterClickListener(UserCenterSystem system) {
		userCenter = system;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.backbtn) {
			userCenter.getActivity().finish();
		} else if (id == R.id.vModifyPwdLayout) {
			UserLoginProxy.requireLogin(userCenter.context, new ChangePwdLoginCallback(this));
		} else if (id == R.id.vFeedBackLayout) {
			UserPageLauncher.requireLogin(userCenter.context);
		} else if (id == R.id.vLicenseLayout) {
			UserPageLauncher.openUserAgreement(userCenter.context);
		} else if (id == R.id.vUpdateLayout) {
			userCenter.showToastById(R.string.umeng_common_checking);
			AppUpdate.checkUpdate(userCenter.context, true, true);
		} else if (id == R.id.vFirmwareLayout) {
			// In state NONE, sets showUpToDateToast before starting a check, and in CAN_UPDATE
			// opens the upgrade screen. Any other state, such as UPDATING, ignores the tap.
			if (UserCenterSystem.CHECK_FW_STATE.NONE == userCenter.fwState) {
				userCenter.showUpToDateToast = true;
				userCenter.checkFirmware();
			} else if (UserCenterSystem.CHECK_FW_STATE.CAN_UPDATE == userCenter.fwState) {
				// The upgrade fragment is hosted in TransWrapperActivity and started for a result
				// under REQUEST_CODE_UPDATE, with the window transition animation turned off.
				Intent intent = new Intent(userCenter.context, TransWrapperActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(ExtraKeys.CLASS_KEY, DeviceUpgradeProxyFrg.class);
				userCenter.startActivityForResult(intent, UserCenterSystem.REQUEST_CODE_UPDATE);
				userCenter.getActivity().overridePendingTransition(0, 0);
			}
		} else if (id == R.id.vQuitLayout) {
			// The progress dialog stays up until LogoutCallback dismisses it, which it does for
			// any server result.
			userCenter.showEmptyProgress();
			UserService api = new UserService(userCenter.getActivity());
			api.logout(UserMgr.getCurrentUser(userCenter.context).accessToken, new LogoutCallback(this));
		}
	}
}
