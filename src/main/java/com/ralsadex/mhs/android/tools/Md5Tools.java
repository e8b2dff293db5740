/*
 * Computes MD5 digests as 32-character lowercase hex, either streamed from a file or from a
 * string's UTF-8 bytes, and verify compares a file's digest with an expected one. fileMd5 logs and
 * returns null on any failure, which verify turns into false, while md5 throws
 * IllegalStateException instead and a null text throws NullPointerException.
 */
package com.ralsadex.mhs.android.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class Md5Tools {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * 文件的 MD5 是否等于 md5（不区分大小写）；文件不存在或 md5 为空时为 false
	 */
	public static boolean verify(File file, String md5) {
		if (file == null || !file.isFile() || md5 == null || md5.length() == 0) {
			return false;
		}
		String fileMd5 = fileMd5(file);
		// The expected value is trimmed and compared ignoring case, so an upper-case digest with
		// trailing whitespace still matches.
		return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
	}

	/** 文件内容的 MD5（32 位小写十六进制），读取失败时为 null */
	public static String fileMd5(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Reads in 8 KB chunks so large files are hashed without loading them whole; only the
			// n bytes actually read are fed to the digest.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				digest.update(buf, 0, n);
			}
			return toHex(digest.digest());
		} catch (Exception e) {
			Logger.error("Md5Tools", "fileMd5 " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 字符串（UTF-8）的 MD5，32 位小写十六进制 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return toHex(digest.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 文件扩展名（不含点，如 "zip"），没有时为 "" */
	public static String getFileExtension(String path) {
		if (path == null) {
			return "";
		}
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		// A dot before the last slash belongs to a directory: "dir.v2/readme" gives "", while
		// "a.tar.gz" gives "gz" and "file." gives "".
		if (dot < 0 || dot < slash) {
			return "";
		}
		return path.substring(dot + 1);
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask drops the sign extension the shift keeps for negative bytes, so byte 0xAB
			// yields 'a' and then 'b'.
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(out);
	}
}
