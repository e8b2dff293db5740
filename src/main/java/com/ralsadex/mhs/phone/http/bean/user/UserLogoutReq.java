/*
 * Logout request wrapping one name and value pair in parameters.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

public class UserLogoutReq implements BaseHttpDSReq {
	private static final long	serialVersionUID	= 1L;

	public static class LogoutParam{
		public String paramName;
		public String paramValue;
	}

	public LogoutParam parameters;
}
