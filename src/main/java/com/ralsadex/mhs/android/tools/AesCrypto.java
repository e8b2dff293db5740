/*
 * AES helpers that pass a key and an IV from KeyProvider to Hello.enc and Hello.dec, plus hex
 * encoding and decoding of byte arrays. The IV is always read from KeyProvider; only the key can
 * come from the caller.
 */
package com.ralsadex.mhs.android.tools;

import com.ralsadex.mhs.phone.hello.Hello;

/**
 * AES 加解密和十六进制转换<br>
 * key 为空时使用本应用的数据密钥（KeyProvider 编号 3、4）。
 */
public class AesCrypto {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static byte[] encryptBytes(byte[] key, byte[] data) throws Exception {
		return Hello.enc(null, keyOf(key), ivOf(), data);
	}

	public static byte[] decryptBytes(byte[] key, byte[] data) throws Exception {
		return Hello.dec(null, keyOf(key), ivOf(), data);
	}

	private static byte[] keyOf(byte[] key) {
		// Null and zero-length keys are treated alike, and both are replaced by the provider key.
		if (key == null || key.length == 0) {
			return KeyProvider.getInstance().getKey(null, 3);
		}
		return key;
	}

	private static byte[] ivOf() {
		return KeyProvider.getInstance().getKey(null, 4);
	}

	/** 字节转十六进制串，如 {0x1A, 0x02} → "1A02" */
	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (byte b : data) {
			appendHexByte(sb, b);
		}
		return sb.toString();
	}

	/** 字节转十六进制列表，如 {0x1A, 0x02} → "1A 02" */
	public static String bytesToHexList(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(data.length * 3);
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			appendHexByte(sb, data[i]);
		}
		return sb.toString();
	}

	/** 追加一个字节的两位十六进制 */
	public static void appendHexByte(StringBuffer sb, byte b) {
		// The shift and mask handle negative bytes: (byte) 0xFA is -6, -6 >> 4 is -1, and masking
		// gives 15, so 'F'; the low nibble then gives 'A'.
		sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
	}

	/** 十六进制串转字节，大小写均可；null 或奇数长度返回空数组 */
	public static byte[] hexToBytes(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return new byte[0];
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Each pair of characters is parsed in base 16, so "1a02" gives {0x1A, 0x02}. A pair
			// that is not hex makes parseInt throw NumberFormatException.
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}
}
