/*
 * Sends the password as its UTF-8 MD5 in lowercase hex; a null password throws
 * NullPointerException.
 */
package com.ralsadex.mhs.android.tools;

/**
 * 登录时发送的密码编码（MD5）
 */
public class PasswordEncoder {

	public static String encode(String password) {
		return Md5Tools.md5(password);
	}
}
