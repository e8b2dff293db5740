/*
 * Extended user attribute holding wxStatus together with two flag constants.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

/**
 * 用户扩展信息
 */
public class UserInfoExtAttr implements Serializable {
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * 0x01 and 0x10 are separate bits, so a wxStatus of 0x11 has both set under a bitwise AND.
	 */
	public static final long	WX_STATUS_BIND_SERV	= 0x01;
	public static final long	WX_STATUS_BIND_PUBLIC	= 0x10;
	
	public long					wxStatus;
}
