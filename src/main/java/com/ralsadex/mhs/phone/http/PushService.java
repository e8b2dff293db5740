/*
 * Front end for push requests: each method wraps its arguments in a PushTasks worker, with the
 * callback or listener first, and hands it to the inherited execute.
 */
package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;

public class PushService extends AsyncExecutor {
	public PushService(Context context) {

	}

	public void bindPushUser(String pushInfoJson, PushBindCallback cb) {
		execute(new PushTasks.BindPushUserWorker(cb, pushInfoJson));
	}

	/**
	 * Passes null in the callback slot, so the caller gets no handle on the outcome.
	 */
	public void reportFeedback(String pushInfo) {
		execute(new PushTasks.PushFeedbackInfoWorker(null, pushInfo));
	}

	public void fetchMessages(long lastMessageId, DataResponseListener listener) {
		execute(new PushTasks.PushMessagesWorker(listener, lastMessageId));
	}

	public void markMessagesReceived(String msgIds, DataResponseListener listener) {
		execute(new PushTasks.PushReceiptWorker(listener, msgIds));
	}
	
	
	public interface PushBindCallback {
		void onBindResult(Integer code, String bindRet);
	}

}
