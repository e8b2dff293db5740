/*
 * Thin static wrappers over android.util.Log: each passes the message through String.valueOf, so a
 * null message is logged as "null" instead of reaching Log as null. log and info both write at
 * info level, trace and verbose at verbose, and d and e delegate to debug and error.
 */
package com.ralsadex.mhs.android.tools;

import android.util.Log;

/**
 * 日志输出，对 android.util.Log 的封装
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void trace(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}
}
