/*
 * Click handler that holds its activity and, on any click, calls finishWithSelection on it,
 * ignoring which view was clicked.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.view.View;

class AlbumPickCancelListener implements View.OnClickListener {

	final AlbumPickActivity activity;

	AlbumPickCancelListener(AlbumPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithSelection();
	}
}
