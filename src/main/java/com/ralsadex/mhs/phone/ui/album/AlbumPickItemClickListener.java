/*
 * On a tap in the bucket list, shows the activity's bucket at the tapped position and dismisses
 * bucketPopup, so the adapter rows must match buckets by position.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.view.View;
import android.widget.AdapterView;

class AlbumPickItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumPickActivity activity;
	
	AlbumPickItemClickListener(AlbumPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showBucket(activity.buckets.get(position));
		activity.bucketPopup.dismiss();
	}
}
