/*
 * Receives the outcome of a firmware image download. On success it records which server file is
 * now cached locally and starts flashing the downloaded file. On any failure, including an
 * exception while saving, the caller's listener gets DOWNLOAD_FAILED.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.HttpTools;

class BinDownloadCallback implements HttpTools.HttpCallback {
	final Utc001FirmwareUpdater owner;
	final Context ctx;
	final String filepath;
	final FirmwareUpdater.UpdateListener callback;
	
	BinDownloadCallback(Utc001FirmwareUpdater owner, Context ctx, String filepath, FirmwareUpdater.UpdateListener callback) {
		this.owner = owner;
		this.ctx = ctx;
		this.filepath = filepath;
		this.callback = callback;
	}
	
	@Override
	public void onResult(String url, String path, int result) {
		try {
			// Success is judged only by a non-empty local path; the result code is not examined.
			if(!TextUtils.isEmpty(path)) {
				SharedPreferences prefs = ctx.getSharedPreferences(Utc001FirmwareUpdater.FIRMWARE_PREFS, 0);
				SharedPreferences.Editor editor = prefs.edit();
				// Stores the server path with slashes removed, the same form startUpdate compares
				// against before reusing a file already in the temp directory.
				editor.putString(Utc001FirmwareUpdater.BIN_KEY, filepath.replaceAll("/", ""));
				editor.commit();
				owner.startFileUpdate(path, callback);
				return;
			}
		}
		catch (Exception e) {}
		
		if(callback != null) {
			callback.onError(FirmwareUpdater.UPDATE_ERROR_CODE.DOWNLOAD_FAILED);
		}
		
	}
}
