/*
 * Starts playback of a tapped custom function from the play page. A function with no items only
 * raises a toast. Otherwise a file name is chosen; if its cache file already exists, the total
 * duration and the duration:strength list are built here and played on the UI thread, else
 * CustomPlayLoadThread builds the script file first and then plays.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.File;
import java.util.ArrayList;

class CustomItemClickListener implements AdapterView.OnItemClickListener {
	final CustomPlayFrg owner;

	CustomItemClickListener(CustomPlayFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		CustomBean customBean = owner.customBeans.get(pos);
		if (customBean.items.size() < 1) {
			owner.showToast("\u65e0\u6548\u81ea\u5b9a\u4e49\u5217\u8868");
		} else {
			owner.fileName = customBean.fileName;
			// if fileName is empty, generate one to save script files.
			if (StringUtils.isEmpty(owner.fileName)) {
				owner.fileName = CustomPlayFrg.generateFileName();
			}
			File file = CacheFiles.getCacheFile(owner.fileName);
			if (file.exists()) {
				int duration = 0;
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < customBean.items.size(); i++) {
					CustomItemBean itemBean = customBean.items.get(i);
					// Durations add up, so items with durations 5 and 10 and strengths 2 and 3
					// give a total of 15 and list entries "5:2" and "10:3".
					duration += itemBean.duration;
					list.add(itemBean.duration + ":" + itemBean.strength);
				}
				if (owner.getActivity() != null) {
					owner.getActivity().runOnUiThread(
							new ShowCustomPlayRunnable(this, customBean,
									duration, list));
				}
			} else {
				new CustomPlayLoadThread(this, customBean).start();
			}
		}
	}
}
