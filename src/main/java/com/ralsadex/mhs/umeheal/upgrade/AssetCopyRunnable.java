/*
 * Copies one asset entry on a pool thread for the parallel path of copyAssetDir. Any failure is
 * recorded in the failed flag of the owning upgrade runnable, and one semaphore permit is returned
 * when the copy ends so the caller can wait for all copies.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Semaphore;

class AssetCopyRunnable implements Runnable {
	final EssentialDBUpgradeRunnable runnable;
    final Context context;
    final String srcDir; 
    final String file;      
    final String destDir; 
    final boolean canUnzip; 
    final Semaphore semaphore;
    
    AssetCopyRunnable(EssentialDBUpgradeRunnable runnable, Context context, String srcDir, String file, String destDir, boolean canUnzip, Semaphore sem) {
		this.runnable = runnable;
    	this.context = context;
    	this.srcDir = srcDir;
    	this.file = file;
    	this.destDir = destDir;
    	this.canUnzip = canUnzip;
    	this.semaphore = sem;
	}
    
	@Override
	public void run() {
		try {
			boolean ret = runnable.copyAssetEntry(context, srcDir, file, destDir, canUnzip);
			if (!ret) { 
				// A false result from any single entry marks the whole directory copy as failed.
				runnable.failed = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			runnable.failed = true;
		} finally {
			// Released in finally so the waiting acquire in copyAssetDir is reached even when the
			// copy throws; without it that wait would never return.
			semaphore.release();
		}
	}

}
