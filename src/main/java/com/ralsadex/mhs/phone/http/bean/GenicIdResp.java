/*
 * Response holding one id, and the base of DoctorSectionNewsResp.
 */
package com.ralsadex.mhs.phone.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

/**
 * 查询结果返回ID
 */
public class GenicIdResp implements BaseHttpDSResp {
    private static final long serialVersionUID = 1L;
    /** 基人(用户)ID */
    public long id;
}
