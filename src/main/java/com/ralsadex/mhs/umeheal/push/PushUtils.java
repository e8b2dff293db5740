/*
 * Holds push-related constants and small helpers for reading manifest meta-data and string
 * preferences in the default shared preferences. A provider's bind flag stays valid only while the
 * stored app version name matches the running one, so an app update makes every flag invalid.
 */
package com.ralsadex.mhs.umeheal.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ralsadex.mhs.android.tools.ForumApi;

public class PushUtils {
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";

	public static final String PROVIDER_GETUI = "getui";
	public static final String PROVIDER_BAIDU = "baidu";

	public static final String KEY_ERRCODE = "errcode";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_METHOD = "method";
	protected static final String KEY_ACCESS_TOKEN = "access_token";

	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";

	/**
	 * Returns null when either argument is null, when the package or its meta-data bundle is
	 * missing, or when the key is absent.
	 */
	public static String getMetaDataString(Context context, String name) {
		String value = null;
		if (context == null || name == null) {
			return value;
		}

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				value = metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		return value;
	}
	
	/**
	 * True only if this provider's flag is "ok" and the saved version name equals the current one;
	 * all providers share the one version key.
	 */
	public static boolean isBindFlagValid(Context context, String provider) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String status = prefs.getString("bind_flag" + provider, "");
		return "ok".equalsIgnoreCase(status) && prefs.getString("version", "0").equalsIgnoreCase(ForumApi.getVersionName(context));
	}
	
	/**
	 * Writes the flag and the current version name in one commit, so the flag is tied to the
	 * version it was saved under.
	 */
	public static void saveBindFlag(Context context, String provider, boolean valid) {
		String status = valid ? "ok" : "not";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("bind_flag" + provider, status);
		editor.putString("version", ForumApi.getVersionName(context));
		editor.commit();
	}
	
	public static void putPreference(Context context, String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns an empty string, not null, when the key was never set.
	 */
	public static String getPreference(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(key, "");
	}	
}
