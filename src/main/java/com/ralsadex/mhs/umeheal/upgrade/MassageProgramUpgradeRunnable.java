/*
 * Copies the program asset folder into the program directory once per VERSION and keeps the copied
 * version in its own preferences file. It reports success with an empty message before starting
 * the copy. If the copy returns false, the run ends without another report and the version stays
 * unset, so the next run copies again. An exception after the early report also reports Error.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.mhs.phone.IBaseUpgradeRunnable;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.CpuCoreFilter;

import java.io.File;

public class MassageProgramUpgradeRunnable extends EssentialDBUpgradeRunnable {

	private static final String PREFS_NAME = "program_update";
	private static final String VERSION_KEY = "program_version"; 
	private static final int VERSION = 1;
	private static final String ASSET_NAME = "program";

    public MassageProgramUpgradeRunnable(Context context, IBaseUpgradeRunnable.UpgradeListener listener) {
		super(context, listener);
	}
    
	@Override
	public void run() {
		try {
			File file = new File(AppStorage.getProgramDir());
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			int curVer = prefs.getInt(VERSION_KEY, 0);
			// The copy is skipped only when the stored version is current and the program
			// directory exists.
			if (VERSION <= curVer && file.exists()) {
				if(listener != null){
					listener.onUpgradeResult(this, 1, "SUCCESS");
				}
				return;
			}
			
			if(listener != null){
				listener.onUpgradeResult(this, 1, "");
			}
			
			// Runs in parallel only when more than two CPU entries are counted; a failed count
			// gives 1 and a sequential copy.
			boolean result = copyAssetDir(context, ASSET_NAME, AppStorage.getProgramDir(), true, countCpuCores() > 2);
			if (!result) {
				return;
			}
			
			// Written only after the whole copy returns true.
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
	}

	/**
	 * Counts cores the same way as the other upgrade runnables, using CpuCoreFilter, and yields
	 * 1 on failure.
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
