/*
 * Starts an update check by passing the callback, version and os to UpdateCheckWorker through the
 * inherited execute; the outcome arrives at UpdateCallback.onUpdateResult as a code and two flags.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;

public class UpdateService extends AsyncExecutor {

	private String TAG = "UpdateService";

	private static int METHOD_STACK_INDEX = 3;
	public void checkUpdate(String version, String os, UpdateCallback callback) {
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[METHOD_STACK_INDEX].getMethodName());
		execute(new UpdateTasks.UpdateCheckWorker(callback, version, os));
	}

	public interface UpdateCallback {
		public void onUpdateResult(Integer code, boolean isNewVer, boolean isMustUp);
	}
}
