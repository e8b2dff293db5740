/*
 * Runs AES in CBC mode with PKCS5 padding in both directions through one private crypt helper,
 * creating a fresh Cipher on each call. Ciphertext grows to the next multiple of 16 bytes, so 20
 * bytes give 32 and 16 bytes also give 32. Any failure, such as a key of the wrong length or bad
 * padding on decrypt, becomes IllegalArgumentException.
 */
package com.ralsadex.mhs.phone.hello;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加解密：AES/CBC/PKCS5Padding，key 为密钥，iv 为向量（均 16 字节，见 KeyProvider）。
 * 不依赖 Android，context 可为 null。失败时抛出 IllegalArgumentException。
 */
public class Hello {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public static byte[] enc(Context context, byte[] key, byte[] iv, byte[] data) {
		return crypt(Cipher.ENCRYPT_MODE, key, iv, data);
	}

	public static byte[] dec(Context context, byte[] key, byte[] iv, byte[] data) {
		return crypt(Cipher.DECRYPT_MODE, key, iv, data);
	}

	private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException("crypt failed: " + e, e);
		}
	}
}
