/*
 * Gathers upgrade-check results for the welcome screen. Result code 3 marks an upgrade as
 * required, and each result releases one permit on the activity's semaphore when that semaphore
 * exists.
 */
package com.ralsadex.mhs.umeheal;

import com.ralsadex.mhs.phone.IBaseUpgradeRunnable;

class UpgradeCallback implements IBaseUpgradeRunnable.UpgradeListener {

	final WelcomeActivity activity;
	
	UpgradeCallback(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUpgradeResult(IBaseUpgradeRunnable runnable, int resultCode, String message) {
		if (3 == resultCode) {
			activity.upgradeRequired = true;
		}
		
		if (activity.upgradeSemaphore != null) {
			synchronized (activity.upgradeSemaphore) {
				activity.upgradeSemaphore.release();
			}
		}
	}
	
}
