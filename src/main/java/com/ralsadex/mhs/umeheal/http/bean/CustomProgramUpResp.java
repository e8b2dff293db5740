/*
 * Reply bean for a program upload. For each program and each of its items it pairs the server id
 * with the local clientId, and it gives each program's last update time, so local records can be
 * tied to server records.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.io.Serializable;
import java.util.List;

public class CustomProgramUpResp implements BaseHttpDSResp {
	
	/**
	 * 自定义方案集合
	 */
	public List<ProgramUpInfo> datas;

	/**
	 * 自定义方案项
	 */
	public static class ProgramItem implements Serializable{
		/**
		 * 服务器Id
		 */
		public long id;
		/**
		 * 本地客户端id
		 */
		public long clientId;
	}
	
	/**
	 * 自定义方案
	 */
	public static class ProgramUpInfo implements Serializable{
		/**
		 * 服务器Id
		 */
		public long id;
		/**
		 * 最后更新的时间
		 */
		public long updateTime;
		/**
		 * 本地客户端id
		 */
		public long clientId;
		
		public List<ProgramItem> items;
	}
}
