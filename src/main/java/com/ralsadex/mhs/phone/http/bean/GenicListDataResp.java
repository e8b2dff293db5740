/*
 * One page of results with its paging totals. Subclasses fix T, for example
 * DoctorEvaluateBriefsResp with DoctorEvaluateBrief. data stays null until filled.
 */
package com.ralsadex.mhs.phone.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.List;

/**
 * 列表分页数据结构
 */
public class GenicListDataResp<T> implements BaseHttpDSResp {
    private static final long serialVersionUID = 1L;
    /** 当前页数 */
    public int currentPage;
    /** 每页条数 */
    public int pageSize;
    /** 总页数  */ 
    public int totalPage;
    /** 总的记录条数 */
    public int totalRow;
    /** 数据 */
    public List<T> data;
}
