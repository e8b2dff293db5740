package com.ralsadex.mhs.android.service;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

/**
 * 数据响应监听接口
 * 
 *
 */
public interface DataResponseListener {
	/**
	 * 数据响应状态通知方法
	 * @param response 返回数据
	 */
	void onDataResponse(int status, BaseHttpDSResp response);
}
