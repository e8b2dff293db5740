/*
 * Fetches one page on a pool thread. It appends pagesize and pageno to the url, waits one second,
 * does the GET, parses the envelope, fills the Message with code, payload, haseMore, count and
 * result, and sends it once.
 */
package com.ralsadex.mhs.phone.http;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.android.tools.Logger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PagedFetchTask implements Runnable {
	final Handler handler;
	final String url;
	final int pageSize;
	final int pageNo;

	PagedFetchTask(Handler handler, String url, int pageSize, int pageNo) {
		this.handler = handler;
		this.url = url;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
	}

	public void run() {
		// Defaults are code 200 and haseMore false. Both stay in place when the body is null, so
		// that case arrives as 200 with no payload.
		Message msg = handler.obtainMessage(200);

		msg.getData().putBoolean("haseMore", false);
		String pagedUrl = url + "&pagesize=" + pageSize + "&pageno=" + pageNo;
		Logger.d(ForumApi.LOG_TAG, pagedUrl);

		try {

			 // A fixed one-second delay holds a pool thread before each page request. If the sleep
			 // is interrupted, the request is skipped and the message still goes out with its
			 // defaults.
			 Thread.sleep(1000);

			String data = HttpUtils.get(pagedUrl);

			if (data != null) {
				Logger.d(ForumApi.LOG_TAG, data);
				data = data.replaceAll("\\x0a|\\x0d", "");
				JSONObject json = new JSONObject(data);

				if (json != null && json.has("code")) {
					// The code is read as a string and then parsed, so the server may send it as a
					// number or as numeric text. Count below is read the same way.
					msg.what = Integer.valueOf(json.getString("code"));
					if (json.has("data")) {
						JSONArray data1 = json.getJSONArray("data");
						msg.obj = data1.toString();
						// haseMore is set only from page fullness, and any haseMore key in the
						// reply is not read. For example, pageSize 10 with ten items gives true.
						if (pageSize == data1.length()) {
							msg.getData().putBoolean("haseMore", true);
						}
					}

					if (json.has("count")) {
						msg.getData().putLong("count",
								Long.valueOf(json.getString("count")));
					}

					if (json.has("result")) {
						msg.getData().putString("result",
								json.getString("result"));
					}
				}
			}

		} catch (IOException e) {
			msg.what = 408;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 500;
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
