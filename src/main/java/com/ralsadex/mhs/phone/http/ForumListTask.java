/*
 * Runs on a pool thread. It GETs the url, pulls the forum list, data array, haseMore, count and
 * server message out of the JSON reply, and sends exactly one Message back to the handler. A null
 * body sends early with 500. Every other path falls through to the single send at the end.
 */
package com.ralsadex.mhs.phone.http;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.ServerMessageTools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class ForumListTask implements Runnable {
	final Handler handler;
	final String url;

	ForumListTask(Handler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	public void run() {
		// Presets what to 200, so the reply counts as a success unless a failure branch changes
		// it.
		Message msg = handler.obtainMessage(200);

		msg.getData().putBoolean("haseMore", false);
		Logger.d(ForumApi.LOG_TAG, url);

		try {

			String data = HttpUtils.get(url);

			if (data == null) {
				msg.what = 500;
				handler.sendMessage(msg);
				return;
			}
			JSONObject json = new JSONObject(data);
			if (json != null) {
				if (json.has("Variables")) {
					// A nested object comes back from getString as its JSON text, so it is parsed
					// again to look inside it.
					String variables = json.getString("Variables");
					JSONObject jsonVariables = new JSONObject(variables);
					if (jsonVariables != null
							&& jsonVariables.has("forumlist")) {
						msg.getData().putString("forumlist",
								jsonVariables.getString("forumlist"));
					}

					else if (jsonVariables != null && jsonVariables.has("list")) {
						msg.getData().putString("forumlist",
								jsonVariables.getString("list"));
					}
				} else {
					// Without Variables, the whole reply text becomes the payload. A "data" array
					// below replaces it.
					msg.obj = json.toString();
				}

				if (json.has("data")) {
					msg.obj = json.getJSONArray("data").toString();
				}

				if (json.has("haseMore")) {
					msg.getData().putBoolean("haseMore",
							json.getBoolean("haseMore"));
				}

				if (json.has("count")) {
					msg.getData().putLong("count", json.getLong("count"));
				}

				// "Message" must be an object holding both "messageval" and "messagestr". If
				// either is missing, a JSONException turns the reply into 500. ServerMessageTools
				// is called on this pool thread, before the message is sent.
				if (json.has("Message")) {
					String Result = json.getString("Message");
					JSONObject jsonV = new JSONObject(Result);
					msg.getData().putString("result",
							jsonV.getString("messageval"));
					ServerMessageTools.handle(jsonV.getString("messagestr"));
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
