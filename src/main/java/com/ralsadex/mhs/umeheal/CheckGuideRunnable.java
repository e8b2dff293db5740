/*
 * A delayed welcome-screen step that enters the app, reading firstRun when it runs rather than
 * when it was posted.
 */
package com.ralsadex.mhs.umeheal;

class CheckGuideRunnable implements Runnable {
	
	final WelcomeActivity activity;
	
	CheckGuideRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.enterApp(activity.firstRun);
	}

}
