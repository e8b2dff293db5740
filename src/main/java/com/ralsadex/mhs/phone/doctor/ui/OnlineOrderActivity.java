/*
 * Screen that shows a web page whose address comes from the "url" extra, with JavaScript on and a
 * progress overlay until OnlineOrderWebViewClient reports the first page finished. onCreate must
 * read the extra before initViews, because initViews loads this.url straight away. The back key
 * steps back through web history and leaves the activity only when there is none; the title-bar
 * back button always finishes.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralsadex.mhs.phone.BaseModulesActivity;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.progress.ProgressOverlay;

public class OnlineOrderActivity extends BaseModulesActivity {

	private View titleView;
	/**
	 * Package-private so OnlineOrderWebViewClient can show the WebView and remove loadingView when
	 * loading ends.
	 */
	WebView webView;
	View loadingView;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_doctor_online_order);
		
		readUrlExtra();
		
		initViews();
		
		checkLogin();
	}
	
	private void initViews() {
		TitleBarHelper.setTitleBarText(this, R.string.doctor_online_order);
		
		// 加载中
		loadingView = ProgressOverlay.addProgressIcon((RelativeLayout)findViewById(R.id.vBodyContent));
		
		webView = (WebView)this.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); 			// 支持javascript
		// 移除系统注入的JS接口
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		
		webView.setWebViewClient(new OnlineOrderWebViewClient(this));
		webView.loadUrl(this.url);
	}

	private void readUrlExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			// Without the extra, url stays null.
			this.url = intent.getStringExtra("url");;
		}
	}

	
	// 设置返回按钮
	private void checkLogin() {
		// Only wires the title-bar back button to finish(); no login state is read here.
		TitleBarHelper.setBackButton(this, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
			webView.goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
