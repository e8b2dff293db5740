/*
 * UI-thread task that plays a custom function whose script file already exists. It passes the
 * summed duration, the chosen file name, the first item's strength and the duration:strength list.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import com.ralsadex.mhs.umeheal.massage.ui.MassageLauncher;

import java.util.ArrayList;

class ShowCustomPlayRunnable implements Runnable {
	final CustomItemClickListener owner;
	final CustomBean bean;
	final int duration;
	final ArrayList list;

	ShowCustomPlayRunnable(CustomItemClickListener owner, CustomBean bean,
			int duration, ArrayList list) {
		this.owner = owner;
		this.bean = bean;
		this.duration = duration;
		this.list = list;
	}

	@Override
	public void run() {
		MassageLauncher.playMaps(owner.owner.context, bean.name, duration, 0,
				owner.owner.fileName, bean.items.get(0).strength, list);
	}
}
