/*
 * Posts form parameters on a pool thread and reads the reply. It puts the Variables text under
 * CommonInfo, the Message's messageval under result and the data array as the payload. The code
 * stays 200 unless an IOException gives 408 or a JSONException gives 500. One Message is always
 * sent.
 */
package com.ralsadex.mhs.phone.http;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.android.tools.ServerMessageTools;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class PostFetchTask implements Runnable {
	final Handler handler;
	final String url;
	final HashMap params;

	PostFetchTask(Handler handler, String url, HashMap params) {
		this.handler = handler;
		this.url = url;
		this.params = params;
	}

	public void run() {
		Message msg = handler.obtainMessage(200);

		msg.getData().putBoolean("hasMore", false);

		try {

			String data = HttpUtils.post(url, params);

			if (data != null) {
				data = data.replaceAll("\\x0a|\\x0d", "");
				JSONObject json = new JSONObject(data);
				if (json != null) {
					// With a null fallback, CommonInfo stays absent when Variables is missing. An
					// object value comes back as its JSON text.
					String Variables = json.optString("Variables", null);
					if (Variables != null) {
						msg.getData().putString("CommonInfo", Variables);
					}

					if (json.has("Message")) {
						String Result = json.getString("Message");
						JSONObject jsonV = new JSONObject(Result);
						msg.getData().putString("result",
								jsonV.getString("messageval"));
						// The server's messagestr goes to ServerMessageTools on this pool thread,
						// before the handler sees the reply.
						ServerMessageTools.handle(jsonV.getString("messagestr"));							
					}

					if (json.has("data")) {
						msg.obj = json.getJSONArray("data").toString();
					}
				}
			}

		} catch (IOException e) {
			msg.what = 408;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 500;
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
