/*
 * One ad entry with four text fields, a login flag compared with NEED_ANONYMOUS or NEED_LOGIN, and
 * a resource id. toString prints only the text fields.
 */
package com.ralsadex.mhs.phone.http.bean.ad;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 广告对象
 */
public class ADInfo implements Serializable {
	 private static final long serialVersionUID = 1L;
	 /** 0	未登录无需访问 */
	public static final int NEED_ANONYMOUS = 0;
	/** 1	未登录需要登录 */
	public static final int NEED_LOGIN = 1;
	
	/** 广告名称 */
	public String title;
	/** 广告版块图片 */
	public String imgUrl;
	/** 广告版块链接 */
	public String linkUrl;
	/** 广告简介 */
	public String summary;
	/** 是否需要先登录 0	未登录无需访问 1	未登录需要登录 */
	public int necessaryLogin;
	/** 广告页对应的嗨优资源ID ，使用链接广告要传0，使用嗨优资源传对应的嗨优资源ID*/
	public int resId;

	@Override
	public String toString(){
		StringBuilder str = new StringBuilder("{");
		// TextUtils.isEmpty is true for null or empty text, so a null title prints as "title":""
		// rather than null. necessaryLogin and resId are never written out.
		str.append("\"title\":").append("\"").append(TextUtils.isEmpty(title) ? "" : title).append("\"");
		str.append(", \"imgUrl\":").append("\"").append(TextUtils.isEmpty(imgUrl) ? "" : imgUrl).append("\"");
		str.append(", \"linkUrl\":").append("\"").append(TextUtils.isEmpty(linkUrl) ? "" : linkUrl).append("\"");
		str.append(", \"summary\":").append("\"").append(TextUtils.isEmpty(summary) ? "" : summary).append("\"");
		str.append("}");
		return str.toString();
	}
}
