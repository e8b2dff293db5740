/*
 * Mutable static tag and integer values shared across callers.
 */
package com.ralsadex.mhs.phone.http.bean.news;

public class NewsTypes {
	public static String	todayTag	= "today";
	public static int		zeroValue	= 0;
	public static int		oneValue	= 1;
	public static int		twoValue	= 2;
}
