/*
 * Paging request with a page number and page size, both required. GenicIdListDataReq extends it
 * with an id.
 */
package com.ralsadex.mhs.phone.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

/**
 * 列表分页数据请求
 */
public class GenicListDataReq implements BaseHttpDSReq {   
    private static final long serialVersionUID = 1L;
    /** 取第几页 (必填) */
    public int currentPage;
    /** 每页多少条 (必填) */
    public int pageSize;
    
    /**
     * Leaves both fields at 0, so set them before sending.
     */
    public GenicListDataReq(){
        super();
    }
    
    public GenicListDataReq(int currentPage, int pageSize){
        super();
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
}
