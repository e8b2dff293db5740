/*
 * First listener in the sync chain. A 200 reply with a non-empty program list goes to
 * saveAndDownloadPrograms, which posts MSG_PROGRAM_DONE from its own thread. Any other reply posts
 * that message here, so the acupoint step still runs.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeProgramResp;

/**
 * 
 * <strong>获取按摩列表的回调</strong>
 * 
 */
class ProgramListListener implements DataResponseListener {

	final UpgradeManager manager;

	ProgramListListener(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDataResponse(int statusCode, BaseHttpDSResp response) {
		if (200 == statusCode && null != response) {
			final UpgradeProgramResp resp = (UpgradeProgramResp) response;
			if (null != resp.program && resp.program.size() > 0) {
				// 有按摩的更新
				manager.saveAndDownloadPrograms(resp.program);
				return;
			}
		}
		// 失败或无数据，开始请求下一个同步消息
		manager.handler.sendEmptyMessage(UpgradeManager.MSG_PROGRAM_DONE);
	}
}
