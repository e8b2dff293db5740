/*
 * Copies the categoryicon asset folder into the image cache directory once per VERSION and records
 * the copied version in its own preferences file. It reuses copyAssetDir from
 * EssentialDBUpgradeRunnable and picks the parallel copy when more than two CPU entries are
 * counted. The outcome goes to the listener.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.mhs.phone.IBaseUpgradeRunnable;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.CpuCoreFilter;

import java.io.File;

public class CategoryIconUpgradeRunnable extends EssentialDBUpgradeRunnable {

	private static final String PREFS_NAME = "category_icon_update";
	private static final String VERSION_KEY = "category_icon_version"; 
	private static final int VERSION = 1;
	private static final String ASSET_NAME = "categoryicon";

    public CategoryIconUpgradeRunnable(Context context, IBaseUpgradeRunnable.UpgradeListener listener) {
		super(context, listener);
	}
    
	@Override
	public void run() {
		try {
			File file = new File(AppStorage.getAcupointDir());
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			int curVer = prefs.getInt(VERSION_KEY, 0);
			// The copy is skipped only when the stored version is current and the checked
			// directory exists. If that directory is removed, the assets are copied again even at
			// the current version.
			if (VERSION <= curVer && file.exists()) {
				if(listener != null){
					listener.onUpgradeResult(this, 1, "SUCCESS");
				}
				return;
			}
			
			// Zip entries are unpacked. Example: four CPU entries counted gives 4 > 2, so the copy
			// is parallel; a failed listing gives 1, so the copy is sequential.
			boolean result = copyAssetDir(context, ASSET_NAME, AppStorage.getImageCacheDir(), true, countCpuCores() > 2);
			if (!result) {
				if(listener != null){
					listener.onUpgradeResult(this, 3, "Error");
				}
				return;
			}
			
			// The version is written only after a full copy, so a failed or interrupted copy is
			// retried on the next run.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(VERSION_KEY, VERSION);
			editor.commit();
		} catch(Exception e) {
			if(listener != null){
				listener.onUpgradeResult(this, 3, "Error");
			}
			e.printStackTrace();
			return;
		}
		
		// Reached only after the version is stored; copy failures and exceptions return earlier
		// with the Error report.
		if(listener != null){
			listener.onUpgradeResult(this, 1, "");
		}
	}

	/**
	 * Counts the entries in /sys/devices/system/cpu that CpuCoreFilter accepts. Any
	 * failure, including listFiles returning null, yields 1.
	 */
	private int countCpuCores() { 
		int cores;
		try {  
			cores = new File("/sys/devices/system/cpu/").listFiles(new CpuCoreFilter()).length; 
		} catch (Exception e) {
			e.printStackTrace();
			cores = 1;
		}  
		return cores;
	}
}
