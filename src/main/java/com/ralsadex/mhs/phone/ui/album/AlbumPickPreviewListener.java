/*
 * Click handler that holds its activity and, on any click, calls finishCancelled on it, ignoring
 * which view was clicked.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.view.View;

class AlbumPickPreviewListener implements View.OnClickListener {

	final AlbumPickActivity activity;

	AlbumPickPreviewListener(AlbumPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishCancelled();
	}
}
