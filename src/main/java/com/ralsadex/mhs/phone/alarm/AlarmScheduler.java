/*
 * Schedules one-shot and repeating wake-up alarms and delivers each firing to a callback inside
 * the process. Each task gets a fresh request code and registers its own runtime receiver for its
 * action string, and an AlarmManager PendingIntent broadcasts that action. The returned handle
 * keeps the code for a later cancel. Cancelling rebuilds a matching PendingIntent from action and
 * code, cancels it, unregisters the receiver and drops the task from the shared list, which is
 * guarded by synchronizing on the list itself.
 */
package com.ralsadex.mhs.phone.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlarmScheduler {
	/**
	 * One per process; it holds the application context, so no activity is kept alive by it.
	 */
	private static AlarmScheduler instance = null;
	private Context appContext = null;
	/**
	 * Starts at 200 and grows by one per scheduled task, so each PendingIntent is distinct even
	 * when two tasks share an action; the same number is the task id that handles carry.
	 */
	private int requestCode = 200;
	private List<ScheduledTask> tasks = new ArrayList<ScheduledTask>();

	private AlarmScheduler(Context context) {
		appContext = context.getApplicationContext();
	}

	public synchronized static AlarmScheduler getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmScheduler(context);
		}
		return instance;
	}

	public void cancelAll() {
		synchronized (tasks) {
			// Walking backwards lets remove(i) shift only entries already handled.
			for (int i = tasks.size() - 1; i >= 0; i--) {
				ScheduledTask t = tasks.get(i);
				Intent intent = new Intent(t.getAction());
				// A PendingIntent matches by request code and an equal Intent (same action, no
				// extras compared), so this rebuilt one cancels the alarm created at scheduling
				// time.
				PendingIntent pi = PendingIntent.getBroadcast(appContext, t.getId(),
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) appContext
						.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pi);

				t.unregister(appContext);
				tasks.remove(i);
			}
		}
	}

	public AlarmHandle scheduleRepeating(String action, Parcelable payload,
			long triggerAtMillis, long periodMillis, AlarmCallback cb) {
		// The task and its receiver exist before the alarm is set, so something is listening when
		// the first broadcast fires; trigger time is wall-clock time and wakes the device.
		synchronized (tasks) {
			ScheduledTask st = new ScheduledTask(appContext, requestCode,
					action, payload, cb);
			tasks.add(st);
		}

		Intent intent = new Intent(action);
		PendingIntent pi = PendingIntent.getBroadcast(appContext, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) appContext
				.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, periodMillis,
				pi);
		// Post-increment: the handle gets the code just used and the next task gets the following
		// one, e.g. the first call uses 200 and returns handle 200, the next uses 201.
		return new AlarmHandle(requestCode++);
	}
	
	public AlarmHandle scheduleOnce(String action, Parcelable payload,
			long triggerAtMillis, AlarmCallback cb) {
		AlarmHandle ret;
		synchronized (tasks) {
			ScheduledTask st = new ScheduledTask(appContext, requestCode,
					action, payload, cb);
			tasks.add(st);
			// The handle is built inside the lock from the same code the task received.
			ret = new AlarmHandle(requestCode++);
		}

		Intent intent = new Intent(action);
		PendingIntent pi = PendingIntent.getBroadcast(
				appContext, ret.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) appContext
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
		
		return ret;
	}

	/**
	 * Only the first task with this id is removed; an unknown id, or a second cancel, finds
	 * nothing and does nothing.
	 */
	private void cancelTask(int id) {
		synchronized (tasks) {
			Iterator<ScheduledTask> it = tasks.iterator();
			while (it.hasNext()) {
				ScheduledTask t = it.next();
				if (t.getId() == id) {
					Intent intent = new Intent(t.getAction());
					PendingIntent pi = PendingIntent.getBroadcast(appContext,
							t.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager am = (AlarmManager) appContext
							.getSystemService(Context.ALARM_SERVICE);
					am.cancel(pi);

					t.unregister(appContext);
					tasks.remove(t);
					break;
				}
			}
		}
	}

	class ScheduledTask {
		private int id;
		private String action;
		private BroadcastReceiver receiver;
		Parcelable payload;
		AlarmCallback callback;

		private ScheduledTask(Context context, int id, String action,
				Parcelable p, AlarmCallback cb) {
			this.id = id;
			this.action = action;
			this.payload = p;
			callback = cb;

			// Registering in the constructor means a new task is already listening; it keeps
			// listening until unregister is called.
			receiver = new AlarmReceiver(this, AlarmScheduler.this);
			// Any broadcast carrying this action reaches the callback, not only the one from this
			// task's alarm.
			context.registerReceiver(receiver, new IntentFilter(action));
		}

		public int getId() {
			return id;
		}

		public String getAction() {
			return action;
		}

		public AlarmCallback getCallback() {
			return callback;
		}

		public void unregister(Context context) {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
			}
		}
	}

	public interface AlarmCallback {
		void onAlarm(Context context, Parcelable payload);
	}

	public static class AlarmHandle {
		private int id = -1;

		private AlarmHandle(int id) {
			this.id = id;
		}

		/**
		 * Goes through the singleton, so any context works for lookup.
		 */
		public void cancel(Context context) {
			AlarmScheduler.getInstance(context).cancelTask(id);
		}
	}
}
