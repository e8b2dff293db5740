/*
 * BitmapSource that delegates each fetch to loader.loadFromLocal, the same as
 * LoaderFallbackSource.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;

class LoaderImageSource implements AsynImageLoader.BitmapSource {
	final AsynImageLoader loader;
	LoaderImageSource(AsynImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public Bitmap fetchBitmap(String url) {
		return loader.loadFromLocal(url);
	}
}
