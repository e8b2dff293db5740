/*
 * Passes each download result to the wrapped callback unchanged, ignoring a null delegate, and
 * writes no preference flags.
 */
package com.ralsadex.mhs.umeheal.utils;

import com.ralsadex.mhs.android.tools.HttpTools.HttpCallback;

final class ForwardingCallback implements HttpCallback {
	
	final HttpCallback delegate;
	
	ForwardingCallback( HttpCallback delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void onResult( String id, String data, int statusCode) {
		if( delegate != null) delegate.onResult( id, data, statusCode);
	}
}
