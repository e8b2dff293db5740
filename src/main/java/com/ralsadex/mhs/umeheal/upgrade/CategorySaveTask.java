/*
 * Writes the category language rows off the listener thread and flags the run as having changed
 * data. Only then does it post MSG_CATEGORY_DONE, so the relations fetch starts after the write.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.umeheal.http.bean.UpgradeCategoryResp;

/**
 * <strong>目录多语言数据写入数据库</strong>
 */
class CategorySaveTask implements Runnable {
	final CategoryListListener listener;
	final UpgradeCategoryResp resp;

	CategorySaveTask(CategoryListListener listener, UpgradeCategoryResp resp) {
		this.listener = listener;
		this.resp = resp;
	}

	@Override
	public void run() {
		// 获取了目录的多语言数据，开始写入数据库
		listener.manager.db.saveCategories(resp.categoryLang);
		listener.manager.dataChanged = true;
		// 开始请求下一个同步消息
		listener.manager.handler.sendEmptyMessage(UpgradeManager.MSG_CATEGORY_DONE);
	}
}
