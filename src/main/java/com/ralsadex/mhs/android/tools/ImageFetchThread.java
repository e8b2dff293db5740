/*
 * Runs one BitmapSource fetch on its own thread and posts message 0 with a CachedBitmap for the
 * url to the loader's handler. A null or recycled bitmap is sent as null, so the failure is still
 * reported.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * 图片获取线程
 * 
 */
class ImageFetchThread extends Thread {
    final AsynImageLoader loader;
    final String url;
    final AsynImageLoader.BitmapSource listener;
    ImageFetchThread(AsynImageLoader loader,
    				String url, AsynImageLoader.BitmapSource listener) {
    	super();
    	this.loader = loader;
    	this.url = url;
    	this.listener = listener;
    }

	@Override
	public void run() {
		Bitmap b = listener.fetchBitmap(url);
		if (b != null && !b.isRecycled()) {
			Message mesg = loader.handler.obtainMessage(0,
							loader.new CachedBitmap(url, b));
			loader.handler.sendMessage(mesg);
		} else {
			Message mesg = loader.handler.obtainMessage(0,
							loader.new CachedBitmap(url, null));
			loader.handler.sendMessage(mesg);
		}
	}
}
