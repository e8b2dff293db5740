/*
 * Thread body that calls the owner's performSync; BaseSyncTask.executeTask runs it on a new
 * thread.
 */
package com.ralsadex.mhs.umeheal.upgrade;

class SyncStartRunnable implements Runnable {
	final BaseSyncTask owner;

	SyncStartRunnable(BaseSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.performSync();
	}
}
