/*
 * Background thread that builds a custom function's script file before playback. For each item it
 * reads and decrypts that skill's cached script, collecting the contents and per-item durations.
 * It then saves them under the file name captured at construction and posts
 * ShowCustomPlayRunnableAfterLoad to the UI thread with the summed duration.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.umeheal.db.DbConstants;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CustomPlayLoadThread extends Thread {
	final CustomItemClickListener owner;
	final CustomBean bean;
	final String fileName;

	CustomPlayLoadThread(CustomItemClickListener owner, CustomBean bean) {
		this.owner = owner;
		this.bean = bean;
		// Captured at construction, so a later change of the fragment's fileName does not change
		// where this run saves.
		this.fileName = owner.owner.fileName;
	}

	@Override
	public void run() {
		List<String> contents = new ArrayList<String>();
		List<Integer> timerTable = new ArrayList<Integer>();
		ArrayList<String> list = new ArrayList<String>();
		int duration = 0;
		for (int i = 0; i < bean.items.size(); i++) {
			CustomItemBean itemBean = bean.items.get(i);
			File file = CacheFiles.getCacheFile(DbConstants
					.getScriptFile(itemBean.skillUuid));
			String content = new String(CacheFiles.readDecryptedFile(file));
			contents.add(content);
			duration += itemBean.duration;
			timerTable.add(itemBean.duration);
			list.add(itemBean.duration + ":" + itemBean.strength);
		}
		// save script file
		owner.owner.saveScripts(fileName, contents, timerTable);
		if (owner.owner.getActivity() != null) {
			owner.owner.getActivity().runOnUiThread(
					new ShowCustomPlayRunnableAfterLoad(this, duration, list));
		}
	}
}
