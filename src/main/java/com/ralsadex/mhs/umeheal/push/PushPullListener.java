/*
 * Handles the reply to a message pull. On code 200 with a body, it stores the next pull time and
 * passes each returned message to handleMessageArrival. In every case it then forwards the code
 * and reply to the chained listener.
 */
package com.ralsadex.mhs.umeheal.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.push.PushMessageResp;
import com.ralsadex.mhs.phone.http.bean.push.PushMsgUTDataEntity;

import java.util.Calendar;
import java.util.TimeZone;

final class PushPullListener implements DataResponseListener {
	final Context context;
	final DataResponseListener listener;
	
	PushPullListener(Context context, DataResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public void onDataResponse(int code, BaseHttpDSResp resp) {
		Logger.log("PushMessageBusImpl", "pullPushMessage end");
		if (code == 200 && resp != null) {
			PushMessageResp pushResp = (PushMessageResp) resp;
			SharedPreferences sharedPreferences = context.getSharedPreferences("push_spf", Context.MODE_PRIVATE);
			// Epoch milliseconds now plus the server's delay; a delay of 600000 stores a time 10
			// minutes ahead, which startPullAlarm turns into its alarm delay.
			long cron = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() + pushResp.delay;
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("push_cron", cron);
			editor.commit();

			// push message
			if (pushResp.messages != null) {
				for (PushMsgUTDataEntity pushMsg : pushResp.messages) {
					// A failure on one message is swallowed, and the remaining messages are still
					// handled.
					try {
						String organized = new Gson().toJson(pushMsg);
						PushMessageHandler.handleMessageArrival(context, pushMsg, organized, true);
					} catch (Exception e) {
						
					}
				}
			}
		}

		// for alarm
		if (listener != null) {
			listener.onDataResponse(code, resp);
		}

	}

}
