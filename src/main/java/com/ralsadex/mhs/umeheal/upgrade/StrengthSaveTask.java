/*
 * Saves downloaded strength settings for the user captured by the listener. Each row is first
 * marked with sync true, so the following upload step, which asks the DAO for rows with sync
 * false, does not pick them up.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.mhs.umeheal.http.bean.CustomStrengthDnResp;

/**
 * 
 * <strong>写入数据库后开始上传力度数据</strong>
 */
class StrengthSaveTask implements Runnable {

	final StrengthDnListener listener;
	final CustomStrengthDnResp resp;

	StrengthSaveTask(StrengthDnListener manager, CustomStrengthDnResp resp) {
		this.listener = manager;
		this.resp = resp;
	}

	@Override
	public void run() {
		// 获取了更新，开始写入数据库
		// 下载设置为已更新
		for (UserStrength strength : resp.userCureSetting) {
			strength.sync = true;
		}
		listener.manager.db.saveStrengths(listener.user.userId, resp.userCureSetting, false);
		// 开始请求上传任务
		listener.manager.syncUserStrengths();
	}
}
