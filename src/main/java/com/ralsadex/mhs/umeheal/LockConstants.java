/*
 * Holds ten long codes and the names of the lock files for press, pound, twist, scrapping and
 * acupuncture, plus an empty-name constant.
 */
package com.ralsadex.mhs.umeheal;

public class LockConstants {
	/**
	 * Each code equals the digit in its name, stored as a long.
	 */
	public static final long CODE_0 = 0;
	public static final long CODE_1 = 1;
	public static final long CODE_2 = 2;
	public static final long CODE_3 = 3;
	public static final long CODE_4 = 4;
	public static final long CODE_5 = 5;
	public static final long CODE_6 = 6;
	public static final long CODE_7 = 7;
	public static final long CODE_8 = 8;
	public static final long CODE_9 = 9;
	
	public static final String PRESS_FILE = "press.lok";
	public static final String POUND_FILE = "pound.lok";
	public static final String TWIST_FILE = "twist.lok";
	public static final String SCRAPPING_FILE = "scrapping.lok";
	/**
	 * The file name is shortened to acupunctu.lok; refer to it through this constant instead of
	 * spelling it out.
	 */
	public static final String ACUPUNCTURE_FILE = "acupunctu.lok";
	
	public static final String EMPTY_FILE = "";
}
