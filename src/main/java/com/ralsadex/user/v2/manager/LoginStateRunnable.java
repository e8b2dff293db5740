/*
 * Posted by LoginStateForwarder to hand the captured status code to the forwarder's callback on
 * the main handler's thread.
 */
package com.ralsadex.user.v2.manager;

class LoginStateRunnable implements Runnable {
	final LoginStateForwarder forwarder;
	final int										resultCode;

	LoginStateRunnable(LoginStateForwarder forwarder, int resultCode) {
		this.forwarder = forwarder;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		forwarder.callback.onResult(resultCode);
	}
}
