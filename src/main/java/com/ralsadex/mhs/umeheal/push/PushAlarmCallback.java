/*
 * Runs when the pull alarm fires: drops the stored alarm handle, then pulls messages with a
 * listener that schedules the next alarm.
 */
package com.ralsadex.mhs.umeheal.push;

import android.content.Context;
import android.os.Parcelable;

import com.ralsadex.mhs.phone.alarm.AlarmScheduler;

final class PushAlarmCallback implements AlarmScheduler.AlarmCallback {
	@Override
	public void onAlarm(Context context, Parcelable data) {
		PushMessageHandler.freeAlarm(context);
		PushMessageHandler.pullPushMessage(context, new AlarmRescheduleListener(this, context));
	}
}
