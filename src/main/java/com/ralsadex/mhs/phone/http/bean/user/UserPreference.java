/*
 * User preference holder with a single float target weight.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class UserPreference implements Serializable {
	private static final String	TAG					= "UserPreference";
	private static final long	serialVersionUID	= 1L;
	public float				targetWeight;			// 目标体重
}
