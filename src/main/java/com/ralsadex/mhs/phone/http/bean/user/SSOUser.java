package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class SSOUser implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public Long					createTime;			// 创建时间
	public String				encryptedPassword;	// 加密的密码
	/**
	 * Boxed, so null is neither active nor disabled; compare with 1 explicitly.
	 */
	public Integer				isActive;			// 是否可用(1 可用, 0 禁用)
	public Long					lastLoginTime;		// 最后登录时间
	public String				loginName;			// 登录的用户名
	public String				mobile;				// 绑定的手机号
	public Long					ssoUserId;			// 用户id
	public Long					updateTime;			// 更新时间
}
