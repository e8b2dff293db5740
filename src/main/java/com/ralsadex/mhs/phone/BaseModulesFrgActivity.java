/*
 * Fragment-activity counterpart of BaseModulesActivity with a smaller set of features. It records
 * resume and pause events under pageName with the fragment-activity event keys and hides the
 * keyboard on pause. It offers the same reusable progress dialog helpers and reapplies the
 * title-bar theme before the parent's refreshTheme runs. It has no login receiver, loading
 * fragment or alert helpers.
 */
package com.ralsadex.mhs.phone;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.ralsadex.mhs.android.BaseFragmentActivity;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.view.progress.ProgressDialog;

public class BaseModulesFrgActivity extends BaseFragmentActivity {
	/**
	 * Label sent with both events; a subclass must set it before onResume runs.
	 */
	protected String pageName = "unknow";
	
	@Override
	protected void onResume() {
        // 记录行为事件
        BehaviorCollection.getInstance(this).recordEvent(pageName, CollectionKeys.PageEvent.FRAGMENT_ACTIVITY_RESUME, null);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
        // 记录行为事件
        BehaviorCollection.getInstance(this).recordEvent(pageName, CollectionKeys.PageEvent.FRAGMENT_ACTIVITY_PAUSE, null);
		hideKeyboard(this);
		super.onPause();
	}
	
	protected void hideKeyboard(Activity activity) {
		if (this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * Created lazily and shared by the three show methods; a dialog that is already showing is
	 * dismissed and shown again.
	 */
	private ProgressDialog progressDialog;
	protected void showProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.show();
	}
	
	protected void showProgressMessage(final String message) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTip(message);
		progressDialog.show();
	}

	protected void showProgressResId(final int resId) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTipRes(resId);
		progressDialog.show();
	}

	protected void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
	/**
	 * The title bar is themed first, then the parent refreshes its own theme.
	 */
	@Override
    public void refreshTheme() {
		TitleBarHelper.applyTheme(this);
	    super.refreshTheme();
	}
}
