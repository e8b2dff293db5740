/*
 * Builds a one-line device description: manufacturer and model, then the Android release, then the
 * app version from ForumApi.getVersionName, joined by commas; the context is kept only for that
 * version lookup.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息
 */
public class SystemInfo {
	private final Context context;

	public SystemInfo(Context context) {
		this.context = context;
	}

	/** 如 "Xiaomi MI 4LTE,Android 6.0.1,1.2.0" （厂商 型号,系统版本,应用版本） */
	public String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE + ","
				+ ForumApi.getVersionName(context);
	}
}
