/*
 * Verification response with an integer result, a token, an ErrorMsg and LoginData.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserVerifyResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public ErrorMsg				error;
	public Integer				result;				// 0|1 校验是否成功；1成功；0失败
	public String				token;				// 请使用登出请求时所传入的AccessToken
	public LoginData			data;
																	
	/**
	 * Carries a second token alongside the top-level one, plus contact fields, a user ID string
	 * and a boxed sex code.
	 */
	public static class LoginData implements Serializable {
		private static final long	serialVersionUID	= 1L;
		public String				token;				// 请使用登出请求时所传入的AccessToken
		public String				emai;
		public String				userName;
		public String				phoneNo;
		public String				qq;
		public String				userId;
		public Integer				sex;

	}

	public static class ErrorMsg implements Serializable {
		private static final long	serialVersionUID	= 1L;
		public String				errorCode;
		public String				errorMsg;
	}
}
