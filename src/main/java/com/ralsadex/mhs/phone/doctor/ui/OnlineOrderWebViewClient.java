/*
 * WebViewClient that keeps every link inside the activity's WebView. When the first page load
 * finishes, it shows the WebView and removes the progress overlay from vBodyContent.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsadex.mhs.phone.utilities.R;

class OnlineOrderWebViewClient extends WebViewClient {

	final OnlineOrderActivity activity;
	
	OnlineOrderWebViewClient(OnlineOrderActivity act) {
		this.activity = act;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
		view.loadUrl(url);
		return true;
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
	
	@Override	
	public void onPageFinished(WebView view, String url) {
		
		if (activity.loadingView != null) {
			activity.webView.setVisibility(View.VISIBLE);
			((ViewGroup)activity.findViewById(R.id.vBodyContent))
					.removeView(activity.loadingView);
			// Nulled so later page loads skip this block.
			activity.loadingView = null;
		}
	}
}
