/*
 * Wraps another download callback and, whenever the result data is non-empty, sets the same
 * "authorsed" preference flag that CacheFiles.isAuthorized reads. The flag is committed before the
 * wrapped callback runs, and a null delegate is skipped.
 */
package com.ralsadex.mhs.umeheal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.HttpTools.HttpCallback;
import com.ralsadex.mhs.umeheal.UmehealApplication;

final class AuthorizedCallback implements HttpCallback {
	
	final HttpCallback delegate;
	
	AuthorizedCallback( HttpCallback delegate) {
		
		this.delegate = delegate;
	}
	
	@Override
	public void onResult( String id, String data, int statusCode) {
		if( !TextUtils.isEmpty( data)) {
			// This preference file name and key must match CacheFiles' constants, or isAuthorized
			// will never see this write.
			SharedPreferences.Editor editor = UmehealApplication.getAppContext().getSharedPreferences( "cache_status", Context.MODE_PRIVATE ).edit();
			editor.putBoolean( "authorsed", true);
			editor.commit();
		}
		if( delegate != null) delegate.onResult( id, data, statusCode);
	}
}
