/*
 * Groups plain data holders for personal records: BaseBean carries the local id, server id, sync
 * flag and timestamps shared by records, and Person extends it with one patient's or family
 * member's profile.
 */
package com.ralsadex.mhs.phone.db.bean;

import com.ralsadex.mhs.android.tools.StringUtils;

import java.io.Serializable;

public class CommonEMR
{
	public static class BaseBean implements Serializable
	{
		public Integer id = 0; // 自增ID
		public Integer serverId = -1; // 对应的服务器端ID
		public Integer sync = 0; //表明该条数据是否已经和服务器交互过首次同步
		public String createDate = null; // 数据添加日期
		public Long updateTime = null; //表示最后一次更新的时间戳
	}

	/**
	 * 此对象用于保存病人和家属的基本信息
	 */
	public static class Person extends BaseBean implements Serializable, Cloneable
	{
		private static final long serialVersionUID = -8655858447882409375L;

		// 个人基本信息同步时间戳
		public Long emrUpdateTime = null;
		
		public int userId = 0; // 所属用户

		// 个人信息
		public Integer personId = 0; //个人ID或家属ID
		public String name = ""; // 姓名
		public int age = 0; //年龄
		public Integer sex = 0; // 性别
		public String birthdate = ""; // 生日/出生日期
		public Integer marry = 0; //婚姻
		public String portrait = ""; // 头像
		public Integer relation = 0; //家属关系

		/**
		 * Makes a shallow copy through Object.clone, so fields are copied by reference; returns
		 * null only if cloning throws.
		 */
		@Override
		public Person clone()
		{
			Person person = null;
			try
			{
				person = (Person) super.clone();
			}
			catch(CloneNotSupportedException e)
			{
				e.printStackTrace();
			}
			return person;
		}

		/**
		 * Each new Person starts with a portrait file name made of StringUtils.generateName() plus
		 * ".jpg".
		 */
		public Person()
		{
			portrait = StringUtils.generateName()+".jpg";
		}
	}
}
