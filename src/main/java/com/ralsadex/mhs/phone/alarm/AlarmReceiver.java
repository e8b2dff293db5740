/*
 * Turns one system broadcast into one callback: each receiver is bound to a single task and, when
 * that task's action arrives, passes the task's payload to its callback, doing nothing if no
 * callback was given.
 */
package com.ralsadex.mhs.phone.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver extends BroadcastReceiver {
	final AlarmScheduler.ScheduledTask task;
	final AlarmScheduler owner;
	
	AlarmReceiver(AlarmScheduler.ScheduledTask task, AlarmScheduler sched) {
		super();
		this.task = task;
		owner = sched;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(task.callback != null) {
			task.callback.onAlarm(context, task.payload);
		}
	}
};
