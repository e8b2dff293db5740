/*
 * Saves a batch of acupoint rows to the database on a worker thread. When the manager allows
 * downloads, it then fetches each live row's picture into the acupoint directory. Files whose MD5
 * already matches are skipped, and a 500 reply ends the loop early. In every case it finishes by
 * posting MSG_ACUPOINT_DONE to the manager's handler, which moves the sync chain on to the massage
 * list.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.Md5Tools;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * <strong>穴位内容更新下载处理</strong><br/>
 */
class AcupointDownloadTask implements Runnable {
	final UpgradeManager manager;
	final List acupoints;

	AcupointDownloadTask(UpgradeManager manager, List acupoints) {
		this.manager = manager;
		this.acupoints = acupoints;
	}

	@Override
	public void run() {
		manager.db.saveAcupoints(acupoints);
		/*
		 * 下载文件
		 */
		if (manager.downloadAcupoints) {
			// 记录同一地址的文件是否下载过
			HashMap vertify = new HashMap();
			// Rows are handled in list order. An address is marked in vertify only after a 200, so
			// after a failed non-500 download a later row with the same address tries again.
			for (Acupoints acupoint : (List<Acupoints>) acupoints) {
				if (vertify.containsKey(acupoint.addr) || acupoint.deleted > 0) {
					// 忽略同一地址不同项的多次下载 或 已删除状态的
					continue;
				}
				// 同一地址只下载一次
				String saveDir = AppStorage.getAcupointDir();
				String fileName = CacheFiles.toCacheName(acupoint.picName);
				File file = new File(saveDir, fileName);
				if (Md5Tools.verify(file, acupoint.md5)) {
					// 已存在，不用下载
					continue;
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put(UpgradeManager.IMAGE_ADDR_KEY, acupoint.addr);
				int httpCode = HttpTools.downloadFile(UpgradeManager.PIC_DOWNLOAD_URL, params, saveDir, fileName);
				if (500 == httpCode) {
					// 下载失败出错，直接退出下载更新
					Logger.log("http", "downlaod acupoint file error, exit.");
					break;
				}
				if (200 == httpCode) {
					vertify.put(acupoint.addr, true);
				}
			}// end of for-loop
			manager.handler.sendEmptyMessage(UpgradeManager.MSG_ACUPOINT_DONE);
		} else {
			manager.handler.sendEmptyMessage(UpgradeManager.MSG_ACUPOINT_DONE);
		}
	}
}
