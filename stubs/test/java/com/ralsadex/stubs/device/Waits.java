package com.ralsadex.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test harness (tests only): waits in real time for the app's background threads (the device link's
 * reader and writer, HTTP workers, timers) while running the main looper. A local broadcast sent from a
 * background thread while the main looper is delivering the previous batch can stay queued under
 * Robolectric's looper until the next broadcast, so each round also flushes the pending local
 * broadcasts.
 */
public final class Waits {

	private static final String FLUSH = "com.ralsadex.stubs.device.FLUSH";
	private static BroadcastReceiver flushReceiver;

	private Waits() {
	}

	/**
	 * The support library's LocalBroadcastManager is a process-wide singleton, and Robolectric runs all
	 * tests in one process with a new Application each: the singleton keeps the first test's
	 * Application as the context it hands to receivers. This points it at the current Application
	 * (call in @Before).
	 */
	public static void localBroadcastsFor(Context application) {
		try {
			java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField("mAppContext");
			f.setAccessible(true);
			f.set(LocalBroadcastManager.getInstance(application), application);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Drops every local receiver, so none outlives its test (call in @After). */
	public static void clearLocalBroadcasts() {
		try {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
			for (String name : new String[] { "mReceivers", "mActions" }) {
				java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField(name);
				f.setAccessible(true);
				Object map = f.get(lbm);
				synchronized (f.get(lbm)) {
					((java.util.Map<?, ?>) map).clear();
				}
			}
			flushReceiver = null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits up to about 5 s. */
	public static void until(BooleanSupplier condition) {
		until(condition, 250);
	}

	public static void until(BooleanSupplier condition, int rounds) {
		for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		Context app = RuntimeEnvironment.getApplication();
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
		if (flushReceiver == null) {
			flushReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
				}
			};
			lbm.registerReceiver(flushReceiver, new IntentFilter(FLUSH));
		}
		lbm.sendBroadcastSync(new Intent(FLUSH));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
