/*
 * Application object that sets up shared state for the whole app when a process starts. Every
 * process first stores itself as the static instance, gives HealthApplication its context and
 * fills in the HttpTools identifiers. Only the main process, whose name equals the package name,
 * goes on to set up the storage directories and image cache, run the initializer classes named in
 * a resource array, then ProgramInitializer, the push pull alarm and strength sync. Any exception
 * during startup is printed and does not stop the app. exitApp records the quit and then kills the
 * process.
 */
package com.ralsadex.mhs.umeheal;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.HealthApplication;
import com.ralsadex.mhs.phone.IBaseProgramInit;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.program.ProgramInitializer;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.push.PushMessageHandler;
import com.ralsadex.mhs.umeheal.upgrade.StrengthSyncManager;

import java.io.Serializable;

public class UmehealApplication extends MultiDexApplication {

    private static UmehealApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getAppContext works for everything that runs later in onCreate.
        instance = this;
        HealthApplication.setAppContext(this);
        try {
            HttpTools.appIndicate = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            HttpTools.appType = "ums_android";
            HttpTools.appKey = "YOUR_APP_KEY";
            String myProcessName = getCurrentProcessName(this);
            // Other processes of the app also create this Application; they skip the heavy setup.
            // If the process name cannot be found it is null, so the test is false and setup is
            // skipped.
            if (getPackageName().equalsIgnoreCase(myProcessName)) {
                HttpTools.context = this;
                AppStorage.ROOT_PATH = "/Umeheal/";
                // The root path must be set before the directories are created, and the image
                // cache directory is taken from them afterwards.
                AppStorage.initDirectories(getApplicationContext());
                AsynImageLoader.setCacheDir(AppStorage.getImageCacheDir());

                String[] initClzNames = getResources().getStringArray(R.array.init_class_array);
                if (initClzNames != null && initClzNames.length > 0) {
                    // Each listed class is built with its no-argument constructor and must
                    // implement IBaseProgramInit; a class that fails is printed and the loop goes
                    // on to the next one.
                    for (String clzName : initClzNames) {
                        try {
                            Class<?> clz = Class.forName(clzName);
                            IBaseProgramInit init = (IBaseProgramInit) clz.newInstance();
                            init.initialize(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                ProgramInitializer.initialize(getApplicationContext());

                PushMessageHandler.startPullAlarm(getApplicationContext());

                StrengthSyncManager.getInstance().start(getApplicationContext());
            }

        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }

    public static void exitApp() {
        // Records the quit before killing the process, because killProcess ends it at once.
        BehaviorCollection.getInstance(getAppContext()).recordAppQuit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * if no entry matches.
     */
    protected String getCurrentProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can be loaded.
        MultiDex.install(this);
    }

    class UserStrength2 implements Serializable {
        public long userId;
        public String model;
        public int strength;
        public String updateTime;
        public boolean sync;
        public long cureNo;
    }
}
