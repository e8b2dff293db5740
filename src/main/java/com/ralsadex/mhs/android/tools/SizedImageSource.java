/*
 * BitmapSource that fetches over the network. It uses downloadImage at full size when sizeType is
 * null or SIZE_TYPE_SCALE_DEFAULT, otherwise loadScaledFromNet with the size from sizeType.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;

/**
 * 在线图片加载(指定大小)
 * 
 */
class SizedImageSource implements AsynImageLoader.BitmapSource {
	final AsynImageLoader loader;
	final AsynImageLoader.SizeType sizeType;
	SizedImageSource(AsynImageLoader loader, AsynImageLoader.SizeType sizeType) {
		this.loader = loader;
		this.sizeType = sizeType;
	}

	@Override
	public Bitmap fetchBitmap(String url) {
		if (sizeType == null || sizeType == AsynImageLoader.SizeType.SIZE_TYPE_SCALE_DEFAULT) {
			return loader.downloadImage(url);
		} else {
			return loader.loadScaledFromNet(url, sizeType.getSize());
		}
	}
}
