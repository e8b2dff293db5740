/*
 * Response bean whose single status field reports the result of a favourite toggle.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

public class MassageFavorStateResp implements BaseHttpDSResp {

	/**
	 * 0表示失败/1表示已经收藏/2表示已取消收藏
	 */
	public int status;
	
}
