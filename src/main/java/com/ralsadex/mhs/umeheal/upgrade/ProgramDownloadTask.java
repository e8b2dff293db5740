/*
 * Saves a batch of massage programs. If downloadPrograms is set, it then fetches each live
 * program's file into the program directory, requested by proAddr. A file whose MD5 already
 * matches is kept, deleted rows are skipped, and a 500 reply stops further downloads.
 * MSG_PROGRAM_DONE is posted in every case so the handler moves on to acupoints.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Md5Tools;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * <strong>按摩方案下载</strong><br/>
 */
class ProgramDownloadTask implements Runnable {
	final UpgradeManager manager;
	final List programs;

	ProgramDownloadTask(UpgradeManager manager, List programs) {
		this.manager = manager;
		this.programs = programs;
	}

	@Override
	public void run() {
		// The rows are stored before any download, so the database is updated even when downloads
		// are off or fail.
		manager.db.savePrograms(programs);
		/*
		 * 下载文件
		 */
		if (manager.downloadPrograms) {
			// 记录同一地址的文件是否下载过
			HashMap vertify = new HashMap();
			for (MassageProgram program : (List<MassageProgram>) programs) {
				if (vertify.containsKey(program.proAddr) || program.deleted > 0) {
					// 忽略同一地址不同项的多次下载或已删除状态的
					continue;
				}
				// 同一地址只下载一次
				String saveDir = AppStorage.getProgramDir();
				String fileName = CacheFiles.toCacheName(program.proName);
				File file = new File(saveDir, fileName);
				// When verify returns false, the file is requested again and saved under the same
				// cache name.
				if (Md5Tools.verify(file, program.md5)) {
					// 已存在，不用下载
					continue;
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put(UpgradeManager.PRO_ADDR_KEY, program.proAddr);
				int httpCode = HttpTools.downloadFile(UpgradeManager.PROGRAM_DOWNLOAD_URL, params, saveDir, fileName);
				// Codes other than 200 and 500 neither stop the loop nor mark the address as done.
				if (500 == httpCode) {
					// 下载失败出错，直接退出下载更新
					break;
				}
				if (200 == httpCode) {
					vertify.put(program.proAddr, true);
				}
			}// end of for-loop
			manager.handler.sendEmptyMessage(UpgradeManager.MSG_PROGRAM_DONE);
		} else {
			manager.handler.sendEmptyMessage(UpgradeManager.MSG_PROGRAM_DONE);
		}
	}
}
