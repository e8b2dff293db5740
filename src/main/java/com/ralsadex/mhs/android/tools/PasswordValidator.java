/*
 * The three lookaheads reject strings made only of digits, only of letters or only of other
 * characters: "abc123" passes, "123456" fails, and null fails.
 */
package com.ralsadex.mhs.android.tools;

import java.util.regex.Pattern;

/**
 * 密码规则：至少包含字母、数字、其他字符中的两种（长度 6~20 由调用方检查）
 */
public class PasswordValidator {
	public static final Pattern PASSWORD_PATTERN = Pattern
			.compile("^(?![0-9]+$)(?![a-zA-Z]+$)(?![^0-9a-zA-Z]+$).+$");

	public static boolean matches(Pattern pattern, String password) {
		return password != null && pattern.matcher(password).matches();
	}
}
