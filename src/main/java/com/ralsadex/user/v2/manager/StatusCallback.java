/*
 * Receives an integer status from a user-service operation or listener.
 */
package com.ralsadex.user.v2.manager;

public interface StatusCallback {
	public void onResult(int result);
}
