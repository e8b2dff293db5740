package com.ralsadex.mhs.phone.http.bean.main;

import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;

/**
 * 热门搜索的响应结果信息
 */
public class SearchHotKeyResp extends GenicListDataResp<SearchHotKey> {
}
