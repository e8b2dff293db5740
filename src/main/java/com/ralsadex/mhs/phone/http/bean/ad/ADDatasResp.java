/*
 * Ad page source holding an update time, a switch interval and the ad list, with a JSON-like
 * toString.
 */
package com.ralsadex.mhs.phone.http.bean.ad;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告页数据源
 */
public class ADDatasResp implements BaseHttpDSResp {
    private static final long serialVersionUID = 1L;
	/** 最后更新时间 */
	public long updateTime;
	/** 图片间隔切换时间，单位：秒 */
	public int switchingTime;
	/** 广告版块信息 */
	public List<ADInfo> advertisements = new ArrayList<ADInfo>();

	@Override
	public String toString(){
		// With updateTime 5, switchingTime 3 and an empty list this yields {"updateTime":"5",
		// "switchingTime":"3", "advertisements":[]}. Each ADInfo in the list prints through its
		// own toString.
		StringBuilder str = new StringBuilder("{");
		str.append("\"updateTime\":").append("\"").append(updateTime).append("\"");
		str.append(", \"switchingTime\":").append("\"").append(switchingTime).append("\"");
		str.append(", \"advertisements\":").append(advertisements.toString());
		str.append("}");
		return str.toString();
	}
}
