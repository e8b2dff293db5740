/*
 * One hot search keyword; the no-argument constructor leaves word null, and the other constructor
 * sets it.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

/**
 * 热门搜索关键字信息
 */
public class SearchHotKey implements BaseHttpDSResp {
	public String word;

	public SearchHotKey() {
		super();
	}
	
	public SearchHotKey(String word) {
		super();
		this.word = word;
	}
}
