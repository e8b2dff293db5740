/*
 * Stateless string checks and display formatting for account names, numbers and image addresses.
 * Every check trims its input first and treats null as not matching.
 */
package com.ralsadex.mhs.android.tools;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 账号相关的校验和格式化
 */
public class AccountValidator {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 手机号：1 开头的 11 位数字 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * "-3.5" and "42" match; ".5", "1." and "+1" do not.
	 */
	private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");

	public static boolean isEmail(String account) {
		return account != null && EMAIL.matcher(account.trim()).matches();
	}

	public static boolean isPhoneNumber(String account) {
		return account != null && PHONE.matcher(account.trim()).matches();
	}

	/** 是否为数字（可带负号和小数） */
	public static boolean isNumeric(String value) {
		return value != null && NUMERIC.matcher(value.trim()).matches();
	}

	/** 数据库文本整理：null 变为 ""，去掉首尾空白 */
	public static String normalize(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * 隐藏用户名的一部分：手机号 "138****5678"，邮箱 "a***@b.com"，其他保留首字
	 */
	public static String formatUserName(String userName) {
		if (TextUtils.isEmpty(userName)) {
			return userName;
		}
		if (isPhoneNumber(userName)) {
			// For example, "13812345678" becomes "138" + "****" + "5678".
			return userName.substring(0, 3) + "****" + userName.substring(7);
		}
		int at = userName.indexOf('@');
		// at > 0 requires at least one character before '@', so "@x.com" falls to the last branch
		// and becomes "@***".
		if (at > 0) {
			return userName.charAt(0) + "***" + userName.substring(at);
		}
		return userName.charAt(0) + "***";
	}

	/**
	 * 指定尺寸的图片地址：在地址后加 size 参数
	 */
	public static String getImageUrl(String url, int size) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		// For example, "img/p?a=1" with size 100 becomes "img/p?a=1&size=100", and "img/p" becomes
		// "img/p?size=100".
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + "size=" + size;
	}
}
