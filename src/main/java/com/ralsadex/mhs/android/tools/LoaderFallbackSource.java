/*
 * BitmapSource that reads the url's image through the loader's loadFromLocal.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;

/**
 * 本地图片读取
 * 
 */
class LoaderFallbackSource implements AsynImageLoader.BitmapSource {
	final AsynImageLoader loader;
	LoaderFallbackSource(AsynImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public Bitmap fetchBitmap(String url) {
		return loader.loadFromLocal(url);
	}
}
