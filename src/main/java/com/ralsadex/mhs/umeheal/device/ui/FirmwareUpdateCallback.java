/*
 * Relays firmware updater events to the upgrade fragment. Start and progress update the progress
 * text; finish, error and stop each dismiss progress, show a toast, set the check state and finish
 * the activity with OK or CANCELED.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Activity;

import com.ralsadex.mhs.phone.update.status.AccessStatus;
import com.ralsadex.mhs.phone.update.status.StatusRegistry;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.firmware.FirmwareUpdater;

class FirmwareUpdateCallback implements FirmwareUpdater.UpdateListener {

	final DeviceUpgradeProxyFrg fragment;

	FirmwareUpdateCallback(DeviceUpgradeProxyFrg frg) {
		this.fragment = frg;
	}

	@Override
	public void onStart() {
		fragment.updateProgressMessage(fragment.getString(R.string.umeng_common_start_patch_notification));
	}

	@Override
	public void onProgress(int per) {
		// E.g. per 42 shows the start text followed by "(42%)".
		String description = fragment.getString(R.string.umeng_common_start_patch_notification) + "(" + per + "%)";
		fragment.updateProgressMessage(description);
	}

	@Override
	public void onFinish() {
		fragment.dismissProgress();
		fragment.showToastById(R.string.umeng_common_update_success);
		fragment.setCheckState(DeviceUpgradeProxyFrg.CHECK_FW_STATE.FINISH);
		// On success the firmwareVersion status key is set to false before RESULT_OK is returned.
		AccessStatus.setStatus(fragment.context, StatusRegistry.StatusKeys.firmwareVersion, false);
		fragment.getActivity().setResult(Activity.RESULT_OK);
		fragment.getActivity().finish();
	}

	@Override
	public void onError(FirmwareUpdater.UPDATE_ERROR_CODE code) {
		fragment.dismissProgress();
		// A download failure gets the interrupt message, and every other error code gets the
		// generic failure message.
		if (FirmwareUpdater.UPDATE_ERROR_CODE.DOWNLOAD_FAILED == code) {
			//中断
			fragment.showToastById(R.string.umeng_common_info_interrupt);
		} else {
			//其他错误
			fragment.showToastById(R.string.umeng_common_update_failed);
		}
		// Error and stop set the state back to CAN_UPDATE rather than FINISH.
		fragment.setCheckState(DeviceUpgradeProxyFrg.CHECK_FW_STATE.CAN_UPDATE);
		fragment.getActivity().setResult(Activity.RESULT_CANCELED);
		fragment.getActivity().finish();
	}

	@Override
	public void onStop() {
		fragment.dismissProgress();
		fragment.showToastById(R.string.umeng_common_update_failed);
		fragment.setCheckState(DeviceUpgradeProxyFrg.CHECK_FW_STATE.CAN_UPDATE);
		fragment.getActivity().setResult(Activity.RESULT_CANCELED);
		fragment.getActivity().finish();
	}
}
