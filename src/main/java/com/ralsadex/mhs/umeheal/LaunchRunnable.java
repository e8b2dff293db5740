/*
 * Posted task that opens the main screen from the welcome activity.
 */
package com.ralsadex.mhs.umeheal;

class LaunchRunnable implements Runnable {
	
	final WelcomeActivity activity;
	
	LaunchRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.openMain();
	}
	
}
