/*
 * Grades the active connection on a 0–4 scale whose constants rise with quality, so callers can
 * compare with >= as well as match exact values. getNetworkType asks ConnectivityManager for the
 * active network and maps mobile subtypes through TelephonyManager constants.
 */
package com.ralsadex.mhs.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型，数值越大网络越好
 */
public class NetworkUtil {
	/** 没有网络 */
	public static final int NETWORK_NONE = 0;
	/** 2G */
	public static final int NETWORK_2G = 1;
	/** 3G */
	public static final int NETWORK_3G = 2;
	/** 4G 及其他移动网络 */
	public static final int NETWORK_4G = 3;
	/** WiFi / 有线网络 */
	public static final int NETWORK_WIFI = 4;

	public static int getNetworkType(Context context) {
		if (context == null) {
			return NETWORK_NONE;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No context, no connectivity service, no active network or one that is not yet connected
		// all count as NETWORK_NONE.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Every connected non-mobile type, Wi-Fi, Ethernet or otherwise, counts as NETWORK_WIFI.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NETWORK_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_2G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return NETWORK_3G;
		// LTE, newer types and unknown subtypes all land here as NETWORK_4G.
		default:
			return NETWORK_4G;
		}
	}
}
