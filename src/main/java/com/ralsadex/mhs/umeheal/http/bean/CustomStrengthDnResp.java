/*
 * Response bean whose only field is a list of UserStrength records fetched from the server.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;

import java.util.List;

public class CustomStrengthDnResp implements BaseHttpDSResp {
	/**
	 * 服务器上下载待更新的
	 */
	public List<UserStrength> userCureSetting;
}
