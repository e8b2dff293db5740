/*
 * Posted by RefreshForwarder to pass the captured status code to the forwarder's callback on the
 * main handler's thread.
 */
package com.ralsadex.user.v2.manager;

class RefreshRunnable implements Runnable {
	final RefreshForwarder forwarder;
	final int										resultCode;

	RefreshRunnable(RefreshForwarder forwarder, int resultCode) {
		this.forwarder = forwarder;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		forwarder.callback.onResult(resultCode);
	}
}
