/*
 * Recolours the title bar of OnlineWebViewer blue once the inherited onCreate has run; the rest of
 * the screen's behaviour is inherited unchanged.
 */
package com.ralsadex.mhs.phone.ui;

import android.os.Bundle;
import android.view.View;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * OnlineWebViewer with the blue title bar (R.color.title_bar_bg_blue).
 */
public class OnlineWebViewerBlue extends OnlineWebViewer {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View titleBar = findViewById(R.id.title_bar);
		// A layout without R.id.title_bar is left as it is.
		if (titleBar != null) {
			titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_bg_blue));
		}
	}
}
