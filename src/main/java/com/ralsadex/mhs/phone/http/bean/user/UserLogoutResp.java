/*
 * Logout response with an integer result, a token and an ErrorMsg holding a code and a message.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserLogoutResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public ErrorMsg				error;
	public Integer				result;				// 退出登录是否成功；1成功；0失败
	public String				token;				// 请使用登出请求时所传入的AccessToken

	/**
	 * Has the same shape as the other ErrorMsg types but is a separate class, so they are not
	 * interchangeable.
	 */
	public static class ErrorMsg implements Serializable {
		private static final long	serialVersionUID	= 1L;
		public String				errorCode;
		public String				errorMsg;
	}
}
