/*
 * Response carrying a single url string for a health check package.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

/**
 * 爱康体检套餐
 * 
 */
public class IKangURLResp implements BaseHttpDSResp {
    private static final String TAG = "IKangURLResp";
	/** 地址  */
	public String url;
}
