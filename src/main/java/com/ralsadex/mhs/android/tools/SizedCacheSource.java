/*
 * BitmapSource that reads a local image. It uses loadFromLocal at full size when sizeType is null
 * or SIZE_TYPE_SCALE_DEFAULT, otherwise loadScaledFromLocal with the size from sizeType.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;

/**
 * 本地图库取图(指定大小)
 * 
 */
class SizedCacheSource implements AsynImageLoader.BitmapSource {
	final AsynImageLoader loader;
	final AsynImageLoader.SizeType sizeType;
	SizedCacheSource(AsynImageLoader loader, AsynImageLoader.SizeType sizeType) {
		this.loader = loader;
		this.sizeType = sizeType;
	}

	@Override
	public Bitmap fetchBitmap(String url) {
		if (sizeType == null || sizeType == AsynImageLoader.SizeType.SIZE_TYPE_SCALE_DEFAULT) {
			return loader.loadFromLocal(url);
		} else {
			return loader.loadScaledFromLocal(url, sizeType.getSize());
		}
	}
}
