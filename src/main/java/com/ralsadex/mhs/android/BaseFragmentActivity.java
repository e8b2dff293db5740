package com.ralsadex.mhs.android;

import android.app.Activity;

/**
 * Root of the framework's fragment-hosting activities. Subclasses re-apply their theme in
 * refreshTheme.
 */
public class BaseFragmentActivity extends Activity {

	/**
	 * Hook for subclasses that re-apply their theme; nothing to do here.
	 */
	public void refreshTheme() {
	}
}
