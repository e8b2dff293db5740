/*
 * Paging request that adds one target id to currentPage and pageSize.
 */
package com.ralsadex.mhs.phone.http.bean;

/**
 * 基人ID，分页
 */ 
public class GenicIdListDataReq extends GenicListDataReq {
    private static final long serialVersionUID = 1L;
    /** 基人 */
    public long id;
}
