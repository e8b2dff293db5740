/*
 * Finishes a strength sync. A 200 reply marks the user's data as synced in the owner's database.
 * After any reply, running is cleared, the database is closed, and the owner's database and HTTP
 * client references are set to null.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.phone.User;

class SyncResponseCallback implements DataResponseListener {
	final User user;
	final StrengthSyncManager owner;

	SyncResponseCallback(StrengthSyncManager owner, User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onDataResponse(int code, BaseHttpDSResp resp) {
		if (200 == code) {
			owner.db.updateSyncFlag(user.userId, true);
		}

		owner.clearRunning();
		if (null != owner.db) {
			owner.db.close();
			owner.db = null;
		}
		if (null != owner.httpClient) {
			owner.httpClient = null;
		}
	}
}
