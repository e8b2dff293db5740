/*
 * Converts dp and sp values to whole pixels using the display's density and scaled density.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

	/** dp 转 px */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, and 4.5 + 0.5
		// gives 5.
		return (int) (dp * density + 0.5f);
	}

	/** sp 转 px */
	public static int sp2px(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}
}
