package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 缓存Bitmap
 * 
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	final AsynImageLoader2 owner;

	BitmapLruCache(AsynImageLoader2 owner,
			int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// The cache size will be measured in bytes rather than
		// number of items.
		return bitmapSize(key, value);
	}

	/**
	 * Row bytes times height. For example, 128x128 RGB_565 is 256 * 128 = 32768 bytes.
	 */
	protected int bitmapSize(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
