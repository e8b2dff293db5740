/*
 * BitmapSource that reads a local image. It uses loadFromLocal at full size when sizeType is null
 * or SIZE_TYPE_SCALE_DEFAULT, otherwise loadScaledFromLocal with the size from sizeType.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;

/**
 * 本地图片读取(指定大小)
 * 
 */
class SizedFallbackSource implements AsynImageLoader.BitmapSource {
	final AsynImageLoader loader;
	final AsynImageLoader.SizeType sizeType;
	SizedFallbackSource(AsynImageLoader loader, AsynImageLoader.SizeType sizeType) {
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
