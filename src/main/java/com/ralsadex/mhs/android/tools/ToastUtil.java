/*
 * Shows short or long toasts from any thread: showToast draws at once when called on the main
 * thread and otherwise posts the same call to a Handler on the main looper. A null context or
 * message is dropped silently, and show(int) resolves the string resource before that check.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示，可在任意线程调用
 */
public class ToastUtil {

	public static void show(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId) {
		if (context == null) {
			return;
		}
		showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showError(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	private static void showToast(final Context context, final String msg, final int duration) {
		if (context == null || msg == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, duration).show();
				}
			});
		}
	}
}
