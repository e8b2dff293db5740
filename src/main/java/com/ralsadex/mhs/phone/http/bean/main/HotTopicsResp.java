/*
 * Response holding HotTopic entries and a send time; toString serializes the whole object to JSON
 * with Gson.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.List;

public class HotTopicsResp implements BaseHttpDSResp {
	public List<HotTopic>	data;
	public String			sendTime;
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
