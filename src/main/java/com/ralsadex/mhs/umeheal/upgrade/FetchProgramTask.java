/*
 * Starts the sync chain on its own thread by asking the manager for the program list.
 */
package com.ralsadex.mhs.umeheal.upgrade;

/**
 * 
 * <strong>从服务器拉取需要更新的按摩列表</strong>
 * 
 */
class FetchProgramTask implements Runnable {

	final UpgradeManager manager;

	FetchProgramTask(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.fetchProgramList();

	}
}
