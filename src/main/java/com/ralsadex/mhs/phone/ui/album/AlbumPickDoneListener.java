/*
 * Click handler that holds its activity and, on any click, calls toggleBucketPopup on it, ignoring
 * which view was clicked.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.view.View;

class AlbumPickDoneListener implements View.OnClickListener {

	final AlbumPickActivity activity;

	AlbumPickDoneListener(AlbumPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleBucketPopup();
	}
}
