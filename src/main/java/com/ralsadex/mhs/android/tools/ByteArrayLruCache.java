/*
 * An LRU cache of byte arrays keyed by string, whose capacity counts bytes because each entry
 * weighs its array length.
 */
package com.ralsadex.mhs.android.tools;

import android.util.LruCache;

/**
 * 对byte[]作缓存的LRUCache<br>
 * 如果是对Object内存的管理，可以修改sizeOfBytes()的实现
 * 
 */
final class ByteArrayLruCache extends LruCache<String, byte[]> {

	ByteArrayLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, byte[] value) {
		return sizeOfBytes(key, value);
	}

	/**
	 * Override this to change how entries are weighed against maxSize.
	 */
	protected int sizeOfBytes(String key, byte[] value) {
		return value.length;
	}
}
