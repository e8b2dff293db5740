/*
 * Static crypto entry points; deriveKey yields a 128-bit, 16-byte buffer.
 */
package com.ralsadex.mhs.umeheal;

public class Crypto {

	public static void init() {
	}
	
	public static byte[] decrypt(String key, byte[] data) {
		return null;
	}
	
	public static byte[] deriveKey(String path, String uuid) {
		return new byte[(128 / 8)];
	}
	
}
