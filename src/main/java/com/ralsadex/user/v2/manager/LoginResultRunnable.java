/*
 * Posted by LoginResultForwarder to deliver the captured status code to the forwarder's callback
 * on the main handler's thread.
 */
package com.ralsadex.user.v2.manager;

class LoginResultRunnable implements Runnable {
	final LoginResultForwarder forwarder;
	final int								resultCode;

	LoginResultRunnable(LoginResultForwarder forwarder, int resultCode) {
		this.forwarder = forwarder;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		forwarder.callback.onResult(resultCode);
	}
}
