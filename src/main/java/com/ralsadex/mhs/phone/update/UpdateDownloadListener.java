/*
 * Implements UmengDownloadListener and keeps the context it was given; it declares no callbacks of
 * its own.
 */
package com.ralsadex.mhs.phone.update;

import android.content.Context;

import com.umeng.update.UmengDownloadListener;

/**
 * Download listener handed to the Umeng update agent by AppUpdate.checkUpdate. The agent reports
 * the download of a new version to it; the app takes no further action on it.
 */
class UpdateDownloadListener implements UmengDownloadListener {
	final Context context;

	UpdateDownloadListener(Context context) {
		this.context = context;
	}
}
