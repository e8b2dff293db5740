/*
 * Login token response with access and refresh tokens, token type, scope and expiry.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserLoginResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public String				access_token;			// 该值在登入时即需要进行保存，后续作为登录状态，以及各种会话请求的认证数据
	public String				refresh_token;			// 作为access_token过期时的重获access_token的交互数据
	public String				token_type;				// token类型
	public String				scope;					// 权限范围
	/**
	 * Boxed Long, so it is null when absent, and unboxing a null throws.
	 */
	public Long					expires_in;				// Unix时间
}
