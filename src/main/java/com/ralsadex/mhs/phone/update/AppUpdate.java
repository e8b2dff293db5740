/*
 * Wraps the Umeng update agent. checkUpdate allows at most one check per 12 hours unless told to
 * ignore the timer, then starts the check with listeners for download, dialog buttons and,
 * optionally, result toasts. Version-keyed SharedPreferences flags record that the update dialog
 * was answered; UpdateVersionMarker writes this flag and isVersionMarked reads it.
 * showForcedUpgradeDialog shows a blocking notice whose button either exits the process or starts
 * another check.
 */
package com.ralsadex.mhs.phone.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.ralsadex.mhs.phone.umupdate.R;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;

public class AppUpdate {

    private static final String APP_UPDATE_PREFS = "app_update";
    private static final String UPDATE_PREFS = "update";

    private static final String FORCED_UPGRADE_KEY = "foredupgrade";
    private static final String LAST_TIME_KEY = "last_time";

    public static void checkUpdate(Context context, boolean ignoreLastTime, boolean showUpdateMsg) {
        if (ignoreLastTime == false) {
            SharedPreferences pref = context.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
            // A missing timestamp reads as 0, so the first call always passes the 12-hour check.
            long last_time = pref.getLong(LAST_TIME_KEY, 0);
            long curr_time = Calendar.getInstance().getTimeInMillis();

            // The limit is 43,200,000 ms: a check 10 hours ago returns here, while one 13 hours
            // ago continues. Math.abs also blocks when the stored time is ahead of the clock.
            if (Math.abs(curr_time - last_time) < (12 * 60 * 60 * 1000)) {
                if (showUpdateMsg) {
                    Toast.makeText(context, context.getString(R.string.umeng_common_is_new_version),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }

            // The timestamp is saved before the Umeng check starts, so even a failed check holds
            // off the next one for 12 hours.
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(LAST_TIME_KEY, curr_time);
            editor.commit();
         }

        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.update(context);

        UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(context));
        UmengUpdateAgent.setDialogListener(new UpdateVersionMarker(context));

        if (showUpdateMsg) {
            UmengUpdateAgent.setUpdateListener(new UpdateToastListener(context));
        }
    }

    public static boolean isVersionMarked(Context context) {
        boolean result = false;
        try {
            SharedPreferences userPreferences = context.getSharedPreferences(
                    "update_version", Context.MODE_PRIVATE);
            // Uses the key UpdateVersionMarker writes, so only the current version code counts;
            // any error gives false.
            result = userPreferences.getBoolean("version" + AppUpdate.getVersionCodeString(context), false);
        } catch (Exception e) {
        }
        return result;
    }

    private static void markForcedUpgrade(Context context) {
        SharedPreferences pref = context.getSharedPreferences(APP_UPDATE_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Clearing first leaves only the current version's flag in these preferences.
        editor.clear();
        editor.putBoolean(FORCED_UPGRADE_KEY + getVersionCodeString(context), true);

        editor.commit();
    }

    public static void showForcedUpgradeDialog(Context context, boolean shouldForceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("注意");
        builder.setMessage("新版本有重大升级，需要更新才能保证应用正常使用，请进行升级！");
        // The dialog cannot be cancelled, so the positive button is the only way to close it.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new UpdateDialogListener(shouldForceUpdate, context));

        builder.show();
    }

    public static String getVersionCodeString(Context context) {
        PackageManager pm = context.getPackageManager();
        String cn = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Stays empty if the package lookup fails, which makes the preference keys end without
            // a number.
            cn = "" + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cn;
    }

    public static Integer getVersionCode(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // Falls back to 1 when the package lookup fails.
        int cn = 1;
        try {
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            cn = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cn;
    }
}
