/*
 * Handles the last step of the catalogue sync. It saves category relations when the reply carries
 * any. Then, even on failure, it stores today's date as the last upgrade time, clears the syncing
 * flag, and sends a local broadcast if any step of this run changed data.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.umeheal.UmehealApplication;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeCategoryRelaResp;

import java.util.Calendar;

/**
 * <strong>目录关系列表回调，结束本次同步并广播数据变化</strong>
 */
class CategoryRelaListener implements DataResponseListener {
	final UpgradeManager manager;

	CategoryRelaListener(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDataResponse(int statusCode, BaseHttpDSResp response) {

		if (200 == statusCode && null != response) {
			UpgradeCategoryRelaResp resp = (UpgradeCategoryRelaResp) response;
			if (null != resp.category && resp.category.size() > 0) {
				// 获取了多语言的数据，开始写入数据库
				manager.db.saveCategoryRelations(resp.category);
				// Marks the run as changed so the broadcast below fires; earlier save tasks may
				// already have set it.
				manager.dataChanged = true;
			}
		}
		// 结束同步动作
		// 包括了失败的情况
		synchronized (manager.syncing) {
			// The preference file and key must match PREFS_NAME and KEY_UPGRADE_TIME in
			// UpgradeManager, which executeTask reads to skip a second sync on the same day.
			SharedPreferences prefs = manager.context.getSharedPreferences("massage_upgrade", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("upgrade_time", DateUtils.formatDate(Calendar.getInstance().getTime()));
			editor.commit();
			manager.syncing = false;
			if (manager.dataChanged) {
				// 本次同步产生了数据改变，发送广播
				LocalBroadcastManager.getInstance(UmehealApplication.getAppContext()).sendBroadcast(
						new Intent(ActionNames.qualifyAction(UmehealApplication.getAppContext(), UpgradeManager.ACTION_UPGRADE_FINISHED)));
			}
		}

	}
}
