package com.ralsadex.user.v2.manager;

import com.ralsadex.mhs.phone.User;

/**
 * 管理和用户相关的基本操作，如用户的帐号是否登录、用户基本信息管理等。这些操作并不会直接与其它用户信息处理的服务打交道。
 * 
 */
public interface UserSession {
	/**
	 * 清除用户的会话信息
	 */
	void clearSession();

	/**
	 * 获取当前用户的基本信息
	 * 
	 * @return 用户信息，尚未设置用户信息时返回null
	 */
	User getUser();

	/**
	 * 刷新用户信息
	 */
	void refreshSession();
}
