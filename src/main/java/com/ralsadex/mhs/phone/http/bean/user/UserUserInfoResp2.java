/*
 * Extended user profile with the basic fields plus height, weight, level, member data,
 * preferences, doctor identification, extension attributes and a sub account.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserUserInfoResp2 implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public String				name;								// 姓名
	public Long					id;									// id
	public Integer				deleted;
	public String				nickname;							// 昵称
	public String				tel;								// 电话
	public String				addr;								// 地址
	public Integer				sex;								// 性别
	public Integer				maritalStatus;						// 婚姻状况
																	// 1 已婚；2 未婚
	public String				birthday;							// 生日
	public SSOUser				ssoUser;
	public Integer				isUser;
	public Integer				isHealthExpert;
	/**
	 * The primitive height, weight and level default to 0 when not set, unlike the boxed fields,
	 * which stay null.
	 */
	public long					height;
	public String				fortuneNo;
	public Long					memberId;
	public float				weight;
	public long					level;

	public String				phone;								// 手机
	public String				email;								// 邮箱

	public UserPreference		userPreference;
	/**
	 * Like the other nested objects here, this field stays null until assigned, so check it before
	 * use.
	 */
	public DoctorIdentifyInfo	doctorIdentifyInfo;

	public int					isConn; // 是否是合作接入的用户, 0:否 1:是
	public Integer				hasActivity; // 用户是否参与医生报名，1参与，0未参与
	public String				headPortrait;
	public UserInfoExtAttr		extAttrMap;
	public YunsSubAccount		yunSubAccount; // 分机子账号
}
