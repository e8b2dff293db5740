/*
 * Receives the category language reply. A 200 with a non-empty categoryLang list is written by a
 * CategorySaveTask on a new thread, which posts MSG_CATEGORY_DONE when done. Any other reply posts
 * it here, so the chain still goes on to category relations.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeCategoryResp;

/**
 * <strong>异步获取目录数据</strong><br/>
 */
class CategoryListListener implements DataResponseListener {
	final UpgradeManager manager;

	CategoryListListener(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDataResponse(int statusCode, BaseHttpDSResp response) {
		if (200 == statusCode && null != response) {
			UpgradeCategoryResp resp = (UpgradeCategoryResp) response;
			if (null != resp.categoryLang && resp.categoryLang.size() > 0) {
				// 获取了目录的多语言数据，开始写入数据库
				new Thread(new CategorySaveTask(this, resp)).start();
				return;
			}
		}
		// 失败或无数据，开始请求下一个同步消息
		manager.handler.sendEmptyMessage(UpgradeManager.MSG_CATEGORY_DONE);
	}
}
