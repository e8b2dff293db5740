/*
 * Static, process-wide store of the last known coordinates, accuracy, address and city, with
 * update and query timestamps and a timeout constant.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

public class LocationCache{
	
	//经纬度
	public static double lastLongitude = 0;
	
	public static double lastLatitude = 0;
	
	public static float locationAccuracy = 0;
	
	public static String currentAddress = "";
	
	public static String currentCity= "";
	
	//文本结果返回的时间
	public static long lastUpdateTime = 0;
	
	public static long lastQueryTime = 0;
	
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
	 */
	public static final long cacheTimeoutMillis = 30 * 60 * 1000;
}
