/*
 * Request carrying a single id. The no-argument constructor leaves id at 0, and the other
 * constructor sets it directly.
 */
package com.ralsadex.mhs.phone.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

/**
 * 
 * 基人(用户）ID请求结构
 * 
 */
public class GenicIdReq implements BaseHttpDSReq {
    private static final long serialVersionUID = 1L;
    /** 基人(用户)ID */
    public long id;
    
    public GenicIdReq(){
        super();
    }
    
    public GenicIdReq(long id){
        super();
        this.id = id;
    }
}
