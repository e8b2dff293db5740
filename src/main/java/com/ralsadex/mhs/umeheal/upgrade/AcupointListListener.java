/*
 * Receives the acupoint list reply. A 200 with a non-empty pic list hands the rows to the manager
 * for saving and download, and that task posts MSG_ACUPOINT_DONE itself.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeAcupointResp;

/**
 * <strong>获取穴位列表的回调</strong>
 * 
 */
class AcupointListListener implements DataResponseListener {

	final UpgradeManager manager;

	AcupointListListener(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDataResponse(int statusCode, BaseHttpDSResp response) {
		if (200 == statusCode && null != response) {
			final UpgradeAcupointResp resp = (UpgradeAcupointResp) response;

			if (null != resp.pic && resp.pic.size() > 0) {
				// 有穴位的更新
				manager.saveAndDownloadAcupoints(resp.pic);
				// Returning here keeps this listener from posting MSG_ACUPOINT_DONE a second time.
				return;
			}
		}
		// 失败或无数据，开始请求下一个同步消息
		manager.handler.sendEmptyMessage(UpgradeManager.MSG_ACUPOINT_DONE);
	}
}
