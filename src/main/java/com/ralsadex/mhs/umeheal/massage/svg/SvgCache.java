/*
 * LRU cache of SVG file bytes keyed by path. Each entry is sized by its byte length, so maxSize is
 * a byte budget rather than an entry count.
 */
package com.ralsadex.mhs.umeheal.massage.svg;

import android.support.v4.util.LruCache;

class SvgCache extends LruCache<String, byte[]> {
	final SvgPagerAdapter adapter;

	SvgCache(SvgPagerAdapter adapter, int maxSize) {
		super(maxSize);
		this.adapter = adapter;
	}

	@Override
	protected int sizeOf(String key, byte[] data) {
		return sizeOfBytes(key, data);
	}

	protected int sizeOfBytes(String key, byte[] data) {
		return data.length;
	}
}
