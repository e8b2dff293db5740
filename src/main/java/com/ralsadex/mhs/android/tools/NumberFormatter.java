/*
 * Rounds half-even with the default locale's separator, so 4.25f gives "4.2".
 */
package com.ralsadex.mhs.android.tools;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberFormatter {

	/** 保留一位小数，如 4.5、4.0 */
	public static String format(float value) {
		return new DecimalFormat("0.0").format(value);
	}
}
