/*
 * Download callback that, once a local path comes back, hands the file to the adapter's loadSvg
 * along with the view and position it was made with.
 */
package com.ralsadex.mhs.umeheal.massage.svg;

import android.text.TextUtils;

import com.caverock.androidsvg.SVGImageView;
import com.ralsadex.mhs.android.tools.HttpTools;

import java.io.File;

class PicDownloadCallback implements HttpTools.HttpCallback {
	final SvgPagerAdapter adapter;
	final SVGImageView view;
	final int position;

	PicDownloadCallback(SvgPagerAdapter adapter, SVGImageView view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onResult(String url, final String localPath, final int status) {
		// An empty or null path leaves the view blank; status is not checked.
		if (!TextUtils.isEmpty(localPath)) {
			adapter.loadSvg(view, new File(localPath), position);
		}
	}
}
