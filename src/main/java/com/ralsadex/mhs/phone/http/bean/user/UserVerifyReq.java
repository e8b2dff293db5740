/*
 * Verification request whose parameters hold a code and a user ID as strings.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

import java.io.Serializable;

public class UserVerifyReq implements BaseHttpDSReq {
	private static final long	serialVersionUID	= 1L;

	public static class LoginParam implements Serializable {
		private static final long	serialVersionUID	= 1L;

		public String code;
		public String userId;
	}

	public LoginParam parameters;
}
