/*
 * User profile response with names, contact details, sex and marital status codes, birthday, an
 * embedded SSOUser and two integer role flags.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserUserInfoResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public String				name;								// 姓名
	public String				headPortrait;						// 头像路径
	public Long					id;									// id
	public Integer				deleted;
	public String				nickname;							// 昵称
	public String				email;								// 邮箱
	public String				phone;								// 手机
	public String				tel;								// 电话
	public String				addr;								// 地址
	public Integer				sex;								// 性别
	public Integer				maritalStatus;						// 婚姻状况
																// 1 已婚；2 未婚
	public String				birthday;							// 生日
	/**
	 * Object fields stay null until assigned, so check this one before reading its fields.
	 */
	public SSOUser				ssoUser;
	public Integer				isUser;
	public Integer				isHealthExpert;
																
}
