/*
 * Small string helpers: emptiness tests, random file names and case-insensitive highlighting of a
 * search term in a styled copy of the text.
 */
package com.ralsadex.mhs.android.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtils {
	/** yyyy-MM-dd */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 生成一个不重复的文件名（不含扩展名）
	 */
	public static String generateName() {
		// A random UUID without its dashes gives 32 lowercase hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 把 text 中出现的 query（不区分大小写）标成 color 颜色
	 */
	public static CharSequence highlight(String text, String query, int color) {
		if (text == null) {
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		if (TextUtils.isEmpty(query)) {
			return spannable;
		}
		// Matching runs on lower-cased copies, and each next search starts where the previous
		// match ended, so matches never overlap: "aaaa" with "AA" is marked at 0–2 and 2–4.
		String lowerText = text.toLowerCase(Locale.getDefault());
		String lowerQuery = query.toLowerCase(Locale.getDefault());
		int start = lowerText.indexOf(lowerQuery);
		while (start >= 0) {
			int end = start + lowerQuery.length();
			spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = lowerText.indexOf(lowerQuery, end);
		}
		return spannable;
	}
}
