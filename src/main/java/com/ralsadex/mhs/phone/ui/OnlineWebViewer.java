/*
 * An activity that loads one URL in a WebView and links it with the app. onCreate reads the extras
 * into the share and page fields, sets up the title bar and the WebView, then loads the URL. The
 * WebViewClient drives the loading overlay and the load-failed view, and the title bar can fall
 * back to the page's own title. The JavaScript object app forwards share, payment and action calls
 * to the UI thread. Results go back to the page as javascript: URLs calling payResult with 1 or 0,
 * or shareResult with the share code.
 */
package com.ralsadex.mhs.phone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.ralsadex.mhs.phone.BaseModulesActivity;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderResp;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * The web page screen. Extras: EXTRA_URL (the page), EXTRA_TITLE (title bar text), EXTRA_MESSAGE
 * (the message that led here, also the share text), EXTRA_SHARE_IMAGE (share picture url) and
 * EXTRA_COLLECTION_TYPE (the page name for behaviour records). The title bar's share icon opens
 * ShareFragment over R.id.vRootContent. A loading view covers the page while it loads; a page that
 * fails to load gives way to the "load failed" view, which loads it again when tapped. The page
 * talks to the app through the "app" JavaScript object: share, payOrder and doAction.
 */
public class OnlineWebViewer extends BaseModulesActivity implements ShareFragment.ShareCallback {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_MESSAGE = "message";
	/** Same extra as EXTRA_MESSAGE. */
	public static final String EXTRA_MSG = EXTRA_MESSAGE;
	public static final String EXTRA_SHARE_IMAGE = "share_image";
	public static final String EXTRA_COLLECTION_TYPE = "collection_type";

	/** Request code of the payment screen opened by payOrder. */
	public static final int REQUEST_PAY = 1000;

	protected WebView webView;

	protected String url;
	protected String title;
	protected String shareUrl;
	protected String shareContent;
	protected String shareImageUrl;
	protected String pageParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_online_web_viewer);

		// Extras must be read first, because the title bar and the first load both use them.
		readExtras(getIntent());
		initTitleBar();
		initWebView();

		// With no URL the page stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	private void readExtras(Intent intent) {
		if (intent == null) {
			return;
		}
		url = intent.getStringExtra(EXTRA_URL);
		title = intent.getStringExtra(EXTRA_TITLE);
		// shareUrl and pageParams both start as the loaded URL, and shareContent falls back to the
		// title when no message extra is given.
		shareUrl = url;
		shareContent = intent.getStringExtra(EXTRA_MESSAGE);
		if (TextUtils.isEmpty(shareContent)) {
			shareContent = title;
		}
		shareImageUrl = intent.getStringExtra(EXTRA_SHARE_IMAGE);
		String type = intent.getStringExtra(EXTRA_COLLECTION_TYPE);
		if (!TextUtils.isEmpty(type)) {
			// The inherited pageName is replaced only when a collection type is given.
			pageName = type;
		}
		pageParams = url;
	}

	private void initTitleBar() {
		// A null title leaves the bar to be filled from the page title when loading finishes.
		if (title != null) {
			TitleBarHelper.setTitleBarText(this, title);
		}
		TitleBarHelper.setBackButton(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title-bar back button walks the page history first, like the hardware back
				// key.
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		TitleBarHelper.setRightIcon1Resource(this, R.drawable.nav_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nulls make showShare use this page's share fields.
				showShare(null, null, null);
			}
		});
	}

	protected void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		// JavaScript is required for the app bridge and for the javascript: result calls.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 移除系统注入的JS接口
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		// The bridge is exposed to the page under the name app; only its @JavascriptInterface
		// methods can be called from there.
		webView.addJavascriptInterface(new AppJsInterface(), "app");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				// Every page start, including history moves and reloads, brings up the loading
				// overlay.
				showLoading();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				showLoadFailed();
			}

			@Override
			public void onPageFinished(WebView view, String pageUrl) {
				hideLoading();
				// The page's own title fills the bar only when no EXTRA_TITLE was given.
				if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
					TitleBarHelper.setTitleBarText(OnlineWebViewer.this, view.getTitle());
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * Created on the first failure and reused for later ones.
	 */
	private LoadFailedView loadFailedView;

	/**
	 * The page could not be loaded: the "load failed" view takes the page's place; a tap on it loads
	 * the page again.
	 */
	private void showLoadFailed() {
		// The loading overlay is removed first so it does not sit over the failed view.
		hideLoading();
		final ViewGroup body = (ViewGroup) findViewById(R.id.vBodyContent);
		if (loadFailedView == null) {
			loadFailedView = new LoadFailedView(this, null);
			loadFailedView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing first brings the WebView back. The reload then passes through
					// onPageStarted, so the overlay shows again.
					loadFailedView.dismiss(body);
					webView.reload();
				}
			});
		}
		// srcId 0 keeps the view's default picture, and R.id.webview is the view hidden while it
		// shows.
		loadFailedView.show(body, 0, R.id.webview);
	}

	/**
	 * The loading overlay over the page body.
	 */
	protected void showLoading() {
		showLoading(this, R.id.vBodyContent, true);
	}

	protected void hideLoading() {
		hideLoading(true);
	}

	/**
	 * Null or empty arguments take the page's share fields (and the page title).
	 */
	protected void showShare(String url, String title, String content) {
		if (TextUtils.isEmpty(title)) {
			title = webView.getTitle();
		}
		if (TextUtils.isEmpty(url)) {
			url = shareUrl;
		}
		if (TextUtils.isEmpty(content)) {
			content = shareContent;
		}
		ShareFragment sf;
		// A share image URL takes priority; otherwise the app's share icon resource is used.
		if (!TextUtils.isEmpty(shareImageUrl)) {
			sf = ShareFragment.openShareWithImageUrl(this, R.id.vRootContent, shareImageUrl, title, content, url, null);
		} else {
			sf = ShareFragment.openShareWithResImage(this, R.id.vRootContent, R.drawable.share_icon_app, title, content, url, null);
		}
		ShareFragment.setPageInfo(pageName, pageParams);
		// openShare may return null, in which case no callback is set and the page gets no
		// shareResult.
		if (sf != null) {
			sf.setShareCallback(this);
		}
	}

	/**
	 * Paying is left to the app (see OnlineWebViewerEx); here the page is told it failed.
	 */
	protected void payOrder(ConsuOrderResp order) {
		notifyPage("payResult(0)");
	}

	/**
	 * An action the page asks for, with its data as JSON. None is known here.
	 */
	protected void handleAction(String url, String jsonData) {
	}

	@Override
	public void onShareResult(int code, String message) {
		// The share outcome code is passed to the page's shareResult unchanged.
		notifyPage("shareResult(" + code + ")");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PAY) {
			// Any result other than RESULT_OK, including backing out, is reported as failure.
			notifyPage(resultCode == Activity.RESULT_OK ? "payResult(1)" : "payResult(0)");
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void notifyPage(String call) {
		try {
			// Any exception is swallowed, so a failed callback to the page never ends the
			// activity.
			webView.loadUrl("javascript:" + call);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The page's calls arrive on a binder thread; they are run on the UI thread.
	 */
	final class AppJsInterface {
		@JavascriptInterface
		public void share(final String url, final String title, final String content) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Null or empty strings from the page fall back to this page's share fields.
					showShare(url, title, content);
				}
			});
		}

		@JavascriptInterface
		public void payOrder(final String orderJson) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Gson maps the page's JSON onto ConsuOrderResp. A JSON null gives null
						// and nothing happens, while malformed JSON throws and is reported as
						// payResult(0).
						ConsuOrderResp order = new Gson().fromJson(orderJson, ConsuOrderResp.class);
						if (order != null) {
							OnlineWebViewer.this.payOrder(order);
						}
					} catch (Exception e) {
						notifyPage("payResult(0)");
					}
				}
			});
		}

		@JavascriptInterface
		public void doAction(final String action, final String jsonData) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Calls with an empty action are dropped.
					if (!TextUtils.isEmpty(action)) {
						handleAction(action, jsonData);
					}
				}
			});
		}
	}
}
