/*
 * Receives the result of an alarm-triggered message pull and, whatever the code or reply,
 * schedules the next pull alarm, which keeps the periodic pull cycle going.
 */
package com.ralsadex.mhs.umeheal.push;

import android.content.Context;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

class AlarmRescheduleListener implements DataResponseListener {
		final PushAlarmCallback parent;
		final Context context;

		AlarmRescheduleListener(PushAlarmCallback parent, Context context) {
			this.parent = parent;
			this.context = context;
		}

		@Override
		public void onDataResponse(int code, BaseHttpDSResp resp) {
			// Re-schedule the alarm.
			PushMessageHandler.startPullAlarm(context);
		}
	}
