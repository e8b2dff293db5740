/*
 * Checks whether a package is present on the device and opens the system installer for an APK file
 * in the external storage root. The two methods share no state, and installApk does not call
 * isAppInstalled itself.
 */
package com.ralsadex.mhs.phone.ecg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * apk 安装和应用是否存在的判断
 */
public class ApkInstallHelper {
	private final static String LOG_TAG = "StartAPP";
	public final static String ECG_PACKAGE_NAME = "com.ecgmonitorhd";  // 应用  com.ecgmonitorhd

	/**
	 * 判断 应用是否已安装
	 *
	 * @param packageName
	 *            包名
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		// Null or empty names return false without asking the PackageManager.
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			// Only whether the lookup succeeds matters, and a NameNotFoundException means absent.
			// The flag also matches packages that still have data directories after being
			// uninstalled.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装 apk
	 */
	public void installApk(Context context, String name) {
		File StartAPP = Environment.getExternalStorageDirectory();
		// For name "a.apk" the path is the external storage directory followed by "/a.apk", so
		// name is taken as relative to that root.
		String StartAPPFile =

		StartAPP +

		"/" + name;


		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.parse("file://" + StartAPPFile), "application/vnd.android.package-archive");
		context.startActivity(install);
	}
}
