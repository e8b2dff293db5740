/*
 * Registration response with an integer result, a token, an ErrorMsg on failure, and RegisterData
 * holding the new user ID.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserRegisterResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public ErrorMsg				error;
	public Integer				result;				// 0|1 用户注册是否成功；1成功；0失败
	public String				token;				// 请使用登出请求时所传入的AccessToken
	public RegisterData			data;

	public static class RegisterData implements Serializable {
		private static final long	serialVersionUID	= 1L;
		/**
		 * The user ID is a string here, while other user models in this package use Long IDs.
		 */
		public String				userId;
	}
	public static class ErrorMsg implements Serializable {
		private static final long	serialVersionUID	= 1L;
		public String				errorCode;
		public String				errorMsg;
	}
	
	/* header中增加token
	 *Response Stream
	 *{
	 *	"datasMap":{
	 *		"token":"036930540085966594",	: 用于生成签名(sign参数)时所需加入的一个参数(向服务器发送请求时增加字段token)
	 *		"result":1, 					: 注册是否成功，1是成功，0是发送失败
	 *		"userId":"390"					: 创建用户后，返回的用户ID
	 *	},
	 *	"datas":null, 
	 *	"result":1, 
	 *	"error":null,
	 *	"token":"036930540085966594"
	 *}
	 * */

}
