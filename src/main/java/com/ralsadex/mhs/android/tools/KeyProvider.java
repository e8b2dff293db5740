/*
 * Derives fixed 16-byte AES keys and vectors from a constant seed: getKey hashes the seed plus the
 * slot number with SHA-256 and keeps the first 16 of its 32 bytes. The singleton holds no state,
 * so every call for a slot returns equal bytes and data encrypted in one run still decrypts in the
 * next.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加解密密钥<br>
 * 编号 1、2：文件的密钥和向量；3、4：字符串和缓存数据的密钥和向量。
 * 每个密钥由本应用的密钥种子和编号经 SHA-256 得出（16 字节），context 可为 null。
 */
public class KeyProvider {
	/** 本应用的密钥种子 */
	private static final String KEY_SEED = "com.ralsadex.mhs.umeheal/keys/";
	private static final int KEY_LENGTH = 16;

	private static KeyProvider instance;

	public static synchronized KeyProvider getInstance() {
		if (instance == null) {
			instance = new KeyProvider();
		}
		return instance;
	}

	/**
	 * @param which 密钥编号 1~4
	 * @return 16 字节的密钥
	 */
	public byte[] getKey(Context context, int which) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			// which is appended as decimal text, so slot 3 hashes the seed followed by "3";
			// numbers outside 1~4 are not rejected and still yield a key.
			byte[] hash = digest.digest((KEY_SEED + which).getBytes(Charset.forName("UTF-8")));
			byte[] key = new byte[KEY_LENGTH];
			System.arraycopy(hash, 0, key, 0, KEY_LENGTH);
			return key;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
