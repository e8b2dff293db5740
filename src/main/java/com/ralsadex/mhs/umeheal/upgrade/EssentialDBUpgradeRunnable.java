/*
 * Copies database files bundled under the db asset folder into the app's databases directory once
 * per CURRENT_VERSION, and supplies the asset-copy helpers that the other upgrade runnables
 * extend. copyAssetDir lists a folder and hands each entry to copyAssetEntry, either in order or
 * through a pool of AssetCopyRunnable tasks. copyAssetEntry unpacks zip entries with FileTools and
 * streams other files byte for byte. Results go to the UpgradeListener, and the version in
 * preferences is written only after a full copy.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.mhs.android.tools.FileTools;
import com.ralsadex.mhs.android.tools.Md5Tools;
import com.ralsadex.mhs.phone.IBaseUpgradeRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class EssentialDBUpgradeRunnable extends IBaseUpgradeRunnable {

	private static final String PREFS_NAME = "essential_db_update";
	private static final String VERSION_KEY = "essential_db_version"; 
	/**
	 * Raising this makes every install whose stored version is lower copy the db assets again on
	 * its next run.
	 */
	private static final int CURRENT_VERSION = 2;
	private static final String ASSET_DIR = "db";
	
	/**
	 * Shared by all AssetCopyRunnable tasks of a parallel copy; any of them can set it to true,
	 * and copyAssetDir returns its negation.
	 */
	boolean failed = false;

	public EssentialDBUpgradeRunnable(Context context, IBaseUpgradeRunnable.UpgradeListener listener) {
		super(context, listener);
	}

	
	@Override
	public void run() {
		try {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			int curVer = prefs.getInt(VERSION_KEY, 0);
			// A fresh install reads 0, so any CURRENT_VERSION of 1 or more triggers the copy.
			if (CURRENT_VERSION <= curVer) {
				// upgrade is finished, exit
				if(listener != null){
					listener.onUpgradeResult(this, 1, "SUCCESS");
				}
				return;
			}
			
			// The parent of the files directory is the app's data directory, so this points at its
			// databases folder.
			String destDir = context.getApplicationContext().getFilesDir().getParent() + "/databases";
			// Zip assets are unpacked, and this copy always runs sequentially.
			boolean result = copyAssetDir(context, ASSET_DIR, destDir, true, false);
			if (!result) {
				if(listener != null){
					listener.onUpgradeResult(this, 3, "Error");
				}
				return;
			}			
			
			if(listener != null){
				listener.onUpgradeResult(this, 1, "");
			}
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(VERSION_KEY, CURRENT_VERSION);
			editor.commit();

		} catch(Exception e) {
			e.printStackTrace();
			if(listener != null){
				listener.onUpgradeResult(this, 3, "Error");
			}
		}
	}
	
	/**
	 * Returns true when the folder has no entries. Returns false when the destination cannot be
	 * created or a sequential copy fails. After a parallel copy it returns the negated failed
	 * flag.
	 */
	public boolean copyAssetDir(Context context, String srcDir, String destDir, boolean canUnzip, boolean parallel) throws IOException {
    	String[] files = context.getAssets().list(srcDir);
    	if (files.length < 1) {
    		return true;
    	}
    	
    	File dir = new File(destDir);
    	if (!dir.exists()) {
    		if (!dir.mkdirs()) {
    			return false;
    		}
    	}
    	
    	// A single entry is copied in order even when parallel is requested; in the loop, the
    	// first failing entry stops the copy.
    	if (!parallel || files.length == 1) {
    		for (String file : files) {
    			if (!copyAssetEntry(context, srcDir, file, destDir, canUnzip)) {
    				return false;
    			}
    		}
    	} else { 
    		// Starts with one permit per entry. Example with three files: the loop takes all three
    		// permits, each finished task returns one, and acquire(3) below returns only after all
    		// three copies end.
    		Semaphore mResultSemaphore = new Semaphore(files.length); 
    		// At most five copies run at the same time.
    		ExecutorService mExcutor = Executors.newFixedThreadPool(5);
    		for (String file : files) {
    			try {
    				mResultSemaphore.acquire();
    				mExcutor.execute(new AssetCopyRunnable(this, context, srcDir, file, destDir, canUnzip, mResultSemaphore));
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			} 
    		}  
    		
    		// wait all finished
    		try {
    			// Blocks until every submitted task has released its permit.
    			mResultSemaphore.acquire(files.length);  
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		} 
    		
    		mResultSemaphore.release(); 
    		return !failed;
    	}

		return true;
    }

	/**
	 * Builds the asset path as srcDir/file. Zip entries are unpacked into destDir itself, while
	 * other files are written to destDir/file under the same name.
	 */
	boolean copyAssetEntry(Context context, String srcDir, String file, String destDir, boolean canUnzip) throws IOException {
		 String strFile = srcDir + "/" + file;
		 if (canUnzip && "zip".equalsIgnoreCase(Md5Tools.getFileExtension(strFile))) {
		        return extractAssetZip(context, strFile, destDir);   	
		 } else {
			return copyAssetFile(context, strFile, destDir + "/" + file);
		 }
	 }

    /**
     * Streams the asset into destFile in 1024-byte chunks until read returns -1 and returns true
     * when done. I/O errors reach the caller as IOException.
     */
    public static boolean copyAssetFile(Context context, String assetFile, String destFile) throws IOException {
        InputStream is = context.getAssets().open(assetFile);
        if (is != null) {
            File file = new File(destFile);
            if (file.exists()) {//文件存在删除
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file); 
            byte[] temp = new byte[1024];   
            int i = 0;   
            while ((i = is.read(temp)) != -1) {   
                fos.write(temp, 0, i);   
            }   
            fos.flush();
            fos.close();
            is.close();
            return true;
        }
        return false;
    }
    
	/**
	 * Unpacks the zip asset into destDir through FileTools.unzip; an error while opening the asset
	 * reaches the caller as IOException.
	 */
	public static boolean extractAssetZip(Context context, String assetFile, String destDir) throws IOException {

		InputStream is = context.getAssets().open(assetFile);
		if (is == null) {
			return false;
		}

		FileTools.unzip(is, destDir, true);
		return true;
	}
}
