/*
 * Clears the shared in-progress flag when an on-demand pull finishes, whatever its result, so the
 * next tryPullPushMessage can start a pull.
 */
package com.ralsadex.mhs.umeheal.push;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

final class PushPullDoneListener implements DataResponseListener {
	@Override
	public void onDataResponse(int code, BaseHttpDSResp resp) {
		synchronized (PushMessageHandler.isPulling) {
			PushMessageHandler.isPulling = false;
		}
	} // end onDataResponse
}
