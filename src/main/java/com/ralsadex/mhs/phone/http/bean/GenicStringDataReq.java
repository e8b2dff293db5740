/*
 * Request wrapping one string, set through its only constructor since there is no no-argument
 * constructor.
 */
package com.ralsadex.mhs.phone.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

/**
 * 
 * 通用字符串数据信息请求
 * 
 */
public class GenicStringDataReq implements BaseHttpDSReq {

    public String data;
    
    public GenicStringDataReq(String data) {
        super();
        this.data = data;
    }

}
