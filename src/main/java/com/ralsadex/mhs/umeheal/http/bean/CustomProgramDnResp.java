/*
 * Response bean carrying a list of custom programs, each holding its own list of program items,
 * all as public fields with no logic. Both nested classes are Serializable, so a program and its
 * items can be passed around together.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.io.Serializable;
import java.util.List;

public class CustomProgramDnResp implements BaseHttpDSResp {
	
	/**
	 * 自定义方案集合
	 */
	public List<CustomProgram> cureCustoms;

	/**
	 * 自定义方案项
	 */
	public static class ProgramItem implements Serializable{
		public long id;
		/**
		 * 穴位skillUuid
		 */
		public int skillUuid;
		/**
		 * 强度
		 */
		public int strength;
		/**
		 * 持续时间
		 */
		public int duration;
		public int deleted;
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
		/**
		 * 创建时间
		 */
		public long createTime;
		/**
		 * 更新时间
		 */
		public long updateTime;
		/**
		 * Kept as an int, not a boolean; nothing in this class checks its value.
		 */
		public int deleted;
		/**
		 * 用户ID
		 */
		public long userId;
		/**
		 * 自定义方案项集合
		 */
		public List<ProgramItem> items;
	}
}
