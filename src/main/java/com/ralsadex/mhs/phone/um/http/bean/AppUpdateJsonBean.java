/*
 * Carries the parsed update answer; being Serializable lets it travel as an Intent extra.
 */
package com.ralsadex.mhs.phone.um.http.bean;

import java.io.Serializable;

public class AppUpdateJsonBean implements Serializable {

	//版本号
	public int versionCode;
	
	//update url
	public String apkUrl;
	
	//apk大小
	public long size;

	//md5
	public String md5;
}
