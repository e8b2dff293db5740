/*
 * Passes login details to a separate app identified by its package name. When that package is
 * installed, it starts the app's WelcomeActivity with the username and password as extras;
 * otherwise it opens a download page in the browser through ACTION_VIEW.
 */
package com.ralsadex.mhs.umeheal.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class AppLauncher {
    private static String appPackage = "com.ralsadex.mhs.phone";

    public static void launchWithCredentials(Context context, String username, String password) {
        if (isAppInstalled(context)) {
            ComponentName componentName = new ComponentName(appPackage, appPackage + ".WelcomeActivity");
            Intent intent = new Intent();
            // NEW_TASK lets a context that is not an Activity, such as the application context,
            // start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            intent.putExtra("USERNAME", username);
            intent.putExtra("PASSWORD", password);
            context.startActivity(intent);
        } else {
            Uri uri = Uri.parse("http://www.app-download.example/doctor_download.html");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Scans every installed package for an exact match on appPackage and stops at the first hit.
     * An empty list yields false.
     */
    private static boolean isAppInstalled(Context context) {
        boolean installed = false;
        PackageManager pManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<PackageInfo> pkgAppsList = pManager.getInstalledPackages(0);
        for (int i = 0; i < pkgAppsList.size(); i++) {
            if (pkgAppsList.get(i).packageName.equals(appPackage)) {
                installed = true;
                break;
            }
        }
        return installed;
    }
}
