/*
 * Reads app and device information from Android system services: ANDROID_ID, the package's version
 * name and manifest meta-data. Each lookup returns an empty string or null instead of throwing
 * when the package or value is missing.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 应用信息：设备标识、版本名、meta-data 和配置项
 */
public class ForumApi {

	/** 设备标识（ANDROID_ID） */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 按版本区分的首次运行标识：应用升级后重新显示引导页 */
	public static String getAccountKey(Context context) {
		// Returns the version name itself, so the key changes whenever the version name changes.
		return getVersionName(context);
	}

	/** 应用的版本名，取不到时为 "" */
	public static String getVersionName(Context context) {
		if (context == null) {
			return "";
		}
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("ForumApi", "getVersionName " + e);
			return "";
		}
	}

	/** manifest 中的 meta-data，没有时为 "" */
	public static String getMetaData(Context context, String key) {
		// Wraps getConfigValue and turns its null result into an empty string.
		String value = getConfigValue(context, key);
		return value == null ? "" : value;
	}

	/**
	 * 配置项（manifest 中的 meta-data），没有配置时为 null
	 */
	public static String getConfigValue(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get(key) != null) {
				// Meta-data values in the Bundle may be numbers or booleans; toString turns an
				// integer 3 into "3".
				return ai.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("ForumApi", "getConfigValue " + e);
		}
		return null;
	}
}
