/*
 * Writes the massage details to the database off the listener thread and sets dataChanged for the
 * final broadcast. It posts MSG_MASSAGE_DONE only after the write, so category syncing follows it.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.umeheal.http.bean.UpgradeMassageResp;

/**
 * 
 * <strong>插入数据库</strong>
 */
class MassageSaveTask implements Runnable {

	final MassageListListener listener;
	final UpgradeMassageResp resp;

	MassageSaveTask(MassageListListener listener, UpgradeMassageResp resp) {
		this.listener = listener;
		this.resp = resp;
	}

	@Override
	public void run() {
		// 获取了按摩的数据列表，开始写入数据库
		listener.manager.db.saveMassageDetails(resp.massage);
		listener.manager.dataChanged = true;
		// 开始请求下一个同步消息
		listener.manager.handler.sendEmptyMessage(UpgradeManager.MSG_MASSAGE_DONE);
	}

}
