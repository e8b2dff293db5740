/*
 * Receives the massage scheme reply. A 200 with a non-empty massage list is saved by a
 * MassageSaveTask on a new thread, which then posts MSG_MASSAGE_DONE. Failures and empty lists
 * post it here, so the category fetch still runs.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeMassageResp;

/**
 * <strong>获取按摩、穴位等列表</strong><br/>
 */
class MassageListListener implements DataResponseListener {
	final UpgradeManager manager;

	MassageListListener(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDataResponse(int statusCode, BaseHttpDSResp response) {
		if (200 == statusCode && null != response) {
			UpgradeMassageResp resp = (UpgradeMassageResp) response;
			if (null != resp.massage && resp.massage.size() > 0) {
				// 获取了按摩的数据列表，开始写入数据库
				new Thread(new MassageSaveTask(this, resp)).start();
				return;
			}
		}
		// 失败或无数据，开始请求下一个同步消息
		manager.handler.sendEmptyMessage(UpgradeManager.MSG_MASSAGE_DONE);
	}
}
