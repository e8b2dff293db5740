/*
 * Sends each minute tick to a callback, through a receiver that only register can create. The
 * receiver is registered on the application context, so it outlives the caller's activity until
 * TickHandle.unregister is called. ACTION_TIME_TICK reaches only receivers registered at run time,
 * not ones declared in the manifest.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the system's minute tick (ACTION_TIME_TICK) and hands each one to a callback, for as long
 * as the handle that register returns is not unregistered.
 */
public class TimeMinuterTickReceiver extends BroadcastReceiver {

	private final TickCallback callback;

	private TimeMinuterTickReceiver(TickCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action check drops any other broadcast; a null callback makes every tick a no-op.
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) && callback != null) {
			callback.onTick(context, intent);
		}
	}

	/**
	 * Starts the ticks; they go to callback once a minute.
	 */
	public static TickHandle register(Context context, TickCallback callback) {
		TimeMinuterTickReceiver receiver = new TimeMinuterTickReceiver(callback);
		// Each call registers a new receiver, so two calls deliver every tick twice until both
		// handles are unregistered.
		context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		return new TickHandle(receiver);
	}

	/**
	 * Stops the ticks of one register call.
	 */
	public static final class TickHandle {
		private TimeMinuterTickReceiver receiver;

		TickHandle(TimeMinuterTickReceiver receiver) {
			this.receiver = receiver;
		}

		public void unregister(Context context) {
			if (receiver != null) {
				try {
					// Unregistering takes the application context whatever context is passed,
					// matching the one register used.
					context.getApplicationContext().unregisterReceiver(receiver);
				} catch (IllegalArgumentException e) {
					// not registered any more
				}
				// Clearing the receiver makes later unregister calls do nothing.
				receiver = null;
			}
		}
	}

	public interface TickCallback {
		void onTick(Context context, Intent intent);
	}
}
