/*
 * Response bean listing firmware entries, each giving a device model, its current version string
 * and the path of that version's file.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.io.Serializable;
import java.util.List;

public class FirmwareVersionResp implements BaseHttpDSResp {
	/*
	 * 固件版本列表
	 */
	public List<FirmwareVersion> firmwares;
	
	public static class FirmwareVersion implements Serializable {
		public String model;        // 设备型号
		public String version;       // 当前版本号
		public String filepath;        // 当前版本地址
	}
}
