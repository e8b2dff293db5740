/*
 * UI-thread task run after CustomPlayLoadThread saves the script. It plays with the file name the
 * thread captured, the bean's name, the first item's strength and the duration:strength list.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.umeheal.massage.ui.MassageLauncher;

import java.util.ArrayList;

class ShowCustomPlayRunnableAfterLoad implements Runnable {
	final CustomPlayLoadThread owner;
	final int duration;
	final ArrayList list;

	ShowCustomPlayRunnableAfterLoad(CustomPlayLoadThread owner, int duration,
			ArrayList list) {
		this.owner = owner;
		this.duration = duration;
		this.list = list;
	}

	@Override
	public void run() {
		MassageLauncher.playMaps(owner.owner.owner.context, owner.bean.name,
				duration, 0, owner.fileName,
				owner.bean.items.get(0).strength, list);
	}
}
