/*
 * Receives the server's strength settings for one user. A 200 with a non-empty userCureSetting
 * list is saved on a new thread by StrengthSaveTask, which then starts the upload. Otherwise it
 * calls syncUserStrengths directly, so local settings still get their upload step when the
 * download fails.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.umeheal.http.bean.CustomStrengthDnResp;

/**
 * <strong>力度设置下载回调</strong><br/>
 * 
 */
class StrengthDnListener implements DataResponseListener {
	final StrengthSyncManager manager;
	final User user;

	StrengthDnListener(StrengthSyncManager manager, User user) {
		this.manager = manager;
		this.user = user;
	}

	@Override
	public void onDataResponse(int statusCode, BaseHttpDSResp response) {
		if (200 == statusCode && null != response) {
			final CustomStrengthDnResp resp = (CustomStrengthDnResp) response;
			if (null != resp.userCureSetting && resp.userCureSetting.size() > 0) {
				// 有更新
				new Thread(new StrengthSaveTask(this, resp)).start();
				return;
			}
		}
		// 失败或无数据，开始请求上传
		manager.syncUserStrengths();
	}
}
