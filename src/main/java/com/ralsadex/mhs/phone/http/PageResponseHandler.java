/*
 * Copies the code, haseMore, payload, result and count from PagedFetchTask's Message into a
 * ResponseData on the Handler's thread, then passes it to the callback. Entries missing from the
 * bundle become false, null or 0.
 */
package com.ralsadex.mhs.phone.http;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.forum.ResponseData;

final class PageResponseHandler extends Handler {
	
	final ForumApi.ResponseCallback callback;

	PageResponseHandler(ForumApi.ResponseCallback callback) {
		this.callback = callback;
	}

	public void handleMessage(Message msg) {
		ResponseData retData = new ResponseData();
		retData.setCode(msg.what);
		retData.setHasMore(msg.getData().getBoolean("haseMore"));
		retData.setJson((String) msg.obj);
		retData.setResult(msg.getData().getString("result"));
		retData.setCount(msg.getData().getLong("count"
				));
		Logger.d(ForumApi.LOG_TAG, retData.toString());
		callback.onResponse(retData);
	}
}
