/*
 * Date helpers that format timestamps and truncate them to local midnight. Several methods are
 * aliases, and all the day-based ones go through getDayStart.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** yyyy-MM-dd */
	public static String format(Date date) {
		return formatDate(date);
	}

	/** yyyy-MM-dd */
	public static String formatDate(Date date) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe.
		// Locale.US keeps the digits and separators the same on every device.
		return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String formatDateTime(long time) {
		return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(new Date(time));
	}

	/** 按系统设置显示日期和时间，如 "2015-03-02 07:00" */
	public static String formatTime(Context context, long time) {
		Date date = new Date(time);
		// Unlike the other formatters, this follows the device's date and time settings, so the
		// resulting text differs between devices.
		return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
	}

	/** time 所在日的 0 点 */
	public static long getDayStart(long time) {
		// Calendar.getInstance uses the default time zone, so the result is local midnight; every
		// time within the same local day maps to the same value.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** time 所在记录周期（一天）的开始 */
	public static long getPeriodStart(long time) {
		return getDayStart(time);
	}

	/** 今天 0 点 */
	public static long getTodayStart() {
		return getDayStart(System.currentTimeMillis());
	}

	/** 今天的日期（0 点的毫秒值） */
	public static long getTodayDate() {
		return getDayStart(System.currentTimeMillis());
	}

	/** time 的日期（当日 0 点的毫秒值） */
	public static long getDate(long time) {
		return getDayStart(time);
	}
}
