/*
 * Request bean that sends a list of custom programs, with their items, in the field jsonData.
 * Programs and items each carry a clientId beside the server id, so each uploaded record can be
 * matched with its local copy, as the upload reply pairs the two ids.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

import java.io.Serializable;
import java.util.List;

public class CustomProgramUpReq implements BaseHttpDSReq {
	/**
	 * 自定义方案
	 */
	public List<CustomProgram> jsonData;

	/**
	 * 自定义方案项
	 */
	public static class ProgramItem implements Serializable{
		/**
		 * 自定义方案项id
		 */
		public long id;
		/**
		 * 穴位skillUuid
		 */
		public int skillUuid;
		/**
		 * 强度
		 */
		public int strength;
		public int deleted;
		/**
		 * 持续时间
		 */
		public int duration;
		/**
		 * 本地方案id
		 */
		public long clientId;
	}
	
	/**
	 * 自定义方案
	 */
	public static class CustomProgram implements Serializable{
		/**
		 * 方案id
		 */
		public long id;
		/**
		 * 方案名称
		 */
		public String name;
		public int deleted;
		/**
		 * 本地方案id
		 */
		public long clientId;
		/**
		 * 自定义方案项集合
		 */
		public List<ProgramItem> items;
	}
}
