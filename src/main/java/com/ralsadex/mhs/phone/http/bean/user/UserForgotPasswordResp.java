/*
 * Forgot-password response with an integer result and, when sending fails, an ErrorMsg holding a
 * code and a message.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserForgotPasswordResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public ErrorMsg				error;
	/**
	 * Boxed, so it stays null when absent.
	 */
	public Integer				result;				//	1：成功发送验证码（请注意接收） ，0：是发送验证码失败
//	{"datas":null,"datasMap":null,"error":{"errorCode":"E0031","errorMsg":"未获取到用户名"},"result":0,"token":null}
	public static class ErrorMsg implements Serializable {
		private static final long	serialVersionUID	= 1L;
		public String				errorCode;			// 错误码
		public String				errorMsg;			//错误信息
	}

}
