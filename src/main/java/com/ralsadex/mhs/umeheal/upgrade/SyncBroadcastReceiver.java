/*
 * Turns any received broadcast into a SYNC_MESSAGE on the owning task's handler, so the sync
 * request is handled on the handler's thread rather than in onReceive. Nothing happens when the
 * handler is null.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class SyncBroadcastReceiver extends BroadcastReceiver {
	final BaseSyncTask owner;

	SyncBroadcastReceiver(BaseSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Handler handler = owner.handler;
		if (null != handler) {
			handler.sendEmptyMessage(BaseSyncTask.SYNC_MESSAGE);
		}
	}
}
