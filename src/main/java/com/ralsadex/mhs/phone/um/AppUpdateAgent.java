/*
 * Checks whether a newer app version exists, caches the server's JSON answer in SharedPreferences
 * for the current day, and opens a confirm activity when the cached version code is above the
 * installed one. startUpdate decides from the cache whether to ask the server. fetchVersionInfo
 * runs on a worker thread, stores the JSON and today's date, then posts to the main looper to read
 * the status again and either report it or call showUpdateDialog. The shared status field keeps
 * checks from overlapping: it stays UPDATING until setStatus replaces it and notifies the status
 * listener.
 */
package com.ralsadex.mhs.phone.um;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralsadex.mhs.phone.um.http.UpdateHttp;
import com.ralsadex.mhs.phone.um.http.bean.AppUpdateJsonBean;
import com.ralsadex.mhs.phone.um.ui.AppUpdateConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * -------------
 * App Update Agent
 * -------------
 *
 */
public class AppUpdateAgent {

	public interface UpdateListener {
		void onStart();

		void onStatusChanged(UPDATE_STATUS state, String msg);

		void onProgress(int progress);
	}

	public interface StatusListener {
		void onStatusChanged(UPDATE_STATUS state, String msg);
	}

	public enum UPDATE_STATUS {
		NONE, UPDATING, FAILED, SUCCESS, TIMEOUT, HADNEW, ISNEWEST, UPDATED
	}
	
	public static final String	SHARED_PREFS_NAME	= "update";
	public static final String	KEY_LAST_TIME	    = "last_time";
	public static final String	KEY_VERSION_NEW		= "version_new";
	public static final String	KEY_FORCED_UPDATE	= "foredupgrade";
	public static final String  KEY_VERSION_INFO    = "version_info";
	public static final String  KEY_VERSION_INFO_DATE    = "version_info_date";

	private static AppUpdateAgent instance = null;

	/**
	 * Creates one agent per process on first use. Contexts passed on later calls are ignored,
	 * because the first call's application context is the one kept.
	 */
	public static synchronized AppUpdateAgent getInstance(Context ctx) {
		if (instance == null) {
			instance = new AppUpdateAgent(ctx);
		}
		return instance;
	}

	/**
	 * @param context
	 * @param update
	 *     - true, 强制更新， false 后台静默检查，仅在有更新时提示用户
	 */
	public static void checkUpdate(Context context, boolean update) {
		getInstance(context).startUpdate(update);
	}

	private Context			 context		= null;

	private AppUpdateConfirmDialog.ChoiceListener	 confirmCallback = null;
	private UpdateListener	 updateCallback	 = null;
	private StatusListener	 statusCallback	 = null;
	private Handler			 mainHandler	 = null;
	/**
	 * Starts as NONE. startUpdate sets it to UPDATING, and only setStatus moves it on, which lets
	 * a new check start.
	 */
	private UPDATE_STATUS    status          = UPDATE_STATUS.NONE;


	public AppUpdateAgent(Context ctx) {
		// The application context is kept so the long-lived singleton does not hold an activity.
		// The main-looper Handler lets results from the worker thread run on the UI thread.
		this.context = ctx.getApplicationContext();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 
	 * @param isManual
	 *   -- 强制检查更新，弹出检查更新对话框
	 */
	public void startUpdate(final boolean isManual) {
		if (UPDATE_STATUS.UPDATING == status) {
			return;
		}
		status = UPDATE_STATUS.UPDATING;
		
		
		// Reads the status from the cache only. It is NONE when there is no cached JSON or the
		// cache is from an earlier day; otherwise it is HADNEW or ISNEWEST.
		UPDATE_STATUS us = getUpdateStatus();
		
		// 如果是自动检查，并且现在已经是最新版本
		if (isManual || UPDATE_STATUS.ISNEWEST != us) {

			// 已经有新版本了
			if (!isManual && UPDATE_STATUS.HADNEW == us) {
				// An automatic check with today's cache already showing a newer version opens the
				// dialog from the cache right away. The fetch below still runs, and on a HADNEW
				// result it calls showUpdateDialog again.
				showUpdateDialog();
			}
			
			// The network request blocks, so it runs off the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					fetchVersionInfo();
				}
			}).start();
			
		}
		else {
			// Automatic check with today's cache showing the installed version is newest: no
			// request is sent, and ISNEWEST is reported at once.
			setStatus(UPDATE_STATUS.ISNEWEST, true);
		}
	}
	
	private void fetchVersionInfo() {
		// Sends the source constant, the version code and version name as strings, and the
		// UMENG_CHANNEL meta-data value, which is "" when that value is missing. A null result
		// means the request failed.
		String json = UpdateHttp.requestVersionInfo(UpdateConstants.UPDATE_SOURCE, "" + getVersionCode(context),
				"" + getVersionName(context), getMetaData(context, "UMENG_CHANNEL"));
        if (null == json) {
        	// 出现请求错误，请检查网络，稍后再试
        	mainHandler.post(new Runnable() {
				@Override
				public void run() {
					setStatus(UPDATE_STATUS.FAILED, true);
				}
			});
        }
        else {
			// 存储更新信息
			SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putString(KEY_VERSION_INFO, json);
			// The date is stored as yyyy-MM-dd. getUpdateStatus formats today the same way and
			// compares the two, so the cache counts only for the calendar day it was written.
			SimpleDateFormat formatter = new SimpleDateFormat(); 
	    	formatter.applyPattern("yyyy-MM-dd");
			editor.putString(KEY_VERSION_INFO_DATE, formatter.format(Calendar.getInstance().getTime()));
			// commit writes synchronously before the post below, so the posted runnable reads the
			// new JSON and date.
			editor.commit();
			
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// Evaluates the cache just written. NONE here, for example from an empty
					// response string, is reported as ISNEWEST, not FAILED.
					UPDATE_STATUS us = getUpdateStatus();
		            if (UPDATE_STATUS.ISNEWEST == us) {
		            	setStatus(UPDATE_STATUS.ISNEWEST, true);
		            }
					else if (UPDATE_STATUS.NONE == us) {
						// 出现请求错误，请检查网络，稍后再试
						setStatus(UPDATE_STATUS.ISNEWEST, true);
			        }
					else {
						showUpdateDialog();
					}
				}
			});
        }
	}
	
	private void showUpdateDialog() {
		// 已经有新版本了
		String json = null;
		final AppUpdateJsonBean bean;
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		json = prefs.getString(KEY_VERSION_INFO, null);
		// Both callers get here only after getUpdateStatus returned HADNEW, which needs non-empty
		// cached JSON, so bean is non-null. apkUrl is still null when the "url" key is missing.
		bean = parseVersionInfo(json);
		
		if (TextUtils.isEmpty(bean.apkUrl)) {
			// 出现请求错误，请检查网络，稍后再试
			setStatus(UPDATE_STATUS.FAILED, true);
        }
		else {
			Intent updateIntent = new Intent(context, AppUpdateConfirmDialog.class);
			updateIntent.putExtra("AppUpdateJsonBean", bean);
			// NEW_TASK is needed because the activity is started from the application context
			// rather than from an activity.
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(updateIntent);
			
			// Setting HADNEW ends the UPDATING state, so startUpdate accepts the next call.
			setStatus(UPDATE_STATUS.HADNEW, true);
		}
	}
	
	private void setStatus(UPDATE_STATUS us, boolean notify) {
		status = us;
		
		if (notify && statusCallback != null) {
			statusCallback.onStatusChanged(us, null);
		}
	}
	
	/**
	 * True whenever non-empty JSON is cached, no matter which day it was stored.
	 */
	private boolean hasCachedVersionInfo() {
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		String json = prefs.getString(KEY_VERSION_INFO, null);
		return !TextUtils.isEmpty(json);
	}
	
	private UPDATE_STATUS getUpdateStatus() {
		UPDATE_STATUS us = UPDATE_STATUS.NONE;
		
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		String json = prefs.getString(KEY_VERSION_INFO, null);
		if (TextUtils.isEmpty(json)) {
			us = UPDATE_STATUS.NONE;
		}
		else {
			String date = prefs.getString(KEY_VERSION_INFO_DATE, null);
			if (TextUtils.isEmpty(date)) {
				us = UPDATE_STATUS.NONE;
			}
			else {
				SimpleDateFormat formatter = new SimpleDateFormat(); 
				formatter.applyPattern("yyyy-MM-dd");
				String today = formatter.format(Calendar.getInstance().getTime());
				if (!date.equalsIgnoreCase(today)) {
					us = UPDATE_STATUS.NONE;
				}
				else {
					AppUpdateJsonBean bean = parseVersionInfo(json);
					// HADNEW only when the cached code is strictly greater. For example, a cached
					// 12 against an installed 11 gives HADNEW, while 11 against 11 gives ISNEWEST.
					us = bean.versionCode > getVersionCode(context).intValue() ? 
							UPDATE_STATUS.HADNEW : UPDATE_STATUS.ISNEWEST;
				}
			}
		}
		
		return us;
	}
	
	private void onVersionInfo(String json) {
	}

	/**
	 * Returns null only for empty input. Otherwise it reads versionCode, url and flag in that
	 * order. An exception leaves the remaining fields at 0 or null, so a missing "url" keeps
	 * versionCode but leaves apkUrl and md5 null. size is never filled here.
	 */
	private AppUpdateJsonBean parseVersionInfo(String json) {
		AppUpdateJsonBean bean = null;
		if (TextUtils.isEmpty(json)) {
			return bean;
		}
		
		bean = new AppUpdateJsonBean();

		try {
			JSONObject o = new JSONObject(json);
			
			bean.versionCode = o.getInt("versionCode");
			bean.apkUrl      = o.getString("url");
			bean.md5         = o.getString("flag");
			
		} catch (Exception e) {
		}
		
		return bean;
	}

	public void setConfirmCallback(AppUpdateConfirmDialog.ChoiceListener confirmCallback) {
		this.confirmCallback = confirmCallback;
	}

	public void setUpdateCallback(UpdateListener updateCallback) {
		this.updateCallback = updateCallback;
	}

	public void setStatusCallback(StatusListener statusCallback) {
		this.statusCallback = statusCallback;
	}

	/**
	 * Returns 0 for a null context and 1 when the package lookup throws.
	 */
	public static Integer getVersionCode(Context context) {
		int ver = 0;
		if (context == null)
			return ver;

		PackageManager manager = context.getPackageManager();
		try {
			ver = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			ver = 1;
		}
		return ver;
	}

	/**
	 * Returns "" for a null context and also when the lookup throws.
	 */
	public static String getVersionName(Context context) {
		String name = "";
		if (context == null)
			return name;

		PackageManager manager = context.getPackageManager();
		try {
			name = manager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	
	/**
	 * Returns "" instead of null when the key is absent, its value is null, or the lookup throws.
	 * That includes an app with no meta-data bundle, where the NullPointerException is caught.
	 * Non-string values are converted with toString.
	 */
	public static String getMetaData(Context context, String key) {
		String value = null;
		if (context == null) {
			return value;
		}
		
		PackageManager pm = context.getPackageManager();
		try {
			String pkgName = context.getPackageName();
			ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			if (ai.metaData.containsKey(key)) {
				Object v = ai.metaData.get(key);
				if (v != null) {
					value = v.toString();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		if (null == value) {
			value = "";
		}
		return value;
	}

	/**
	 * Returns the external storage path when storage is mounted, falling back to the cache
	 * directory if that path is null or does not exist. It returns null when storage is not
	 * mounted.
	 */
	public String getDownloadPath() {
		String sdPath = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File file = Environment.getExternalStorageDirectory();
			if ((file == null || !file.exists()) && context != null) {
				file = context.getCacheDir();
			}
			sdPath = file.getPath();
		}
		return sdPath;
	}

}
