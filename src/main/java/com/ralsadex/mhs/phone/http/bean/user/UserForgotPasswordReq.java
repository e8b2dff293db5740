/*
 * Forgot-password request holding the key name and a token string.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

/**
 * 忘记密码 获取密码链接反馈
 */
public class UserForgotPasswordReq implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public String				keyName;			//	邮箱/手机号
	public String				token;				//	认证用户名  10位随机字符串
	

}
