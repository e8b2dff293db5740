/*
 * Application class that stores itself in a static field on creation, so code without a Context
 * can reach one through getAppContext. It logs its lifecycle and memory callbacks. setAppContext
 * can replace the stored value at any time.
 */
package com.ralsadex.mhs.phone;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ralsadex.mhs.android.tools.Logger;

public class HealthApplication extends Application {
	private final static String TAG = HealthApplication.class.getSimpleName();
	/**
	 * Null until onCreate runs or setAppContext is called.
	 */
	private static Application appContext;
	
	public static Context getAppContext() {
	    return appContext;
	}
	
	public static void setAppContext(final Application context) {
		appContext = context;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		Logger.info(TAG, "onCreate()");
	}
	/**
	 * 获得当前进程的名字
	 */
	protected String getProcessName(final Context context) {
	    // Matches this process's pid against the running app processes and returns its name, or
	    // null when no entry matches.
	    int pid = android.os.Process.myPid();
	    String processName = null;
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
	         if (process.pid == pid) {
	              processName = process.processName;
	              break;
	         }
	    }
	    return processName;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger.info(TAG, "onLowMemory()");
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		Logger.info(TAG, "onTerminate()");
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Logger.info(TAG, "onTrimMemory() level=" + level);
	}
	
	public void reserved() {
	}
}
