/*
 * Paged response whose data holds AutheDoctor entries for a department doctor list. It adds no
 * fields.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;

/**
 * 科室医生列表
 * 
 */
public class SearchDoctorsResp extends GenicListDataResp<AutheDoctor> {
    private static final String TAG = "SearchDoctorResp";
    private static final long serialVersionUID = 1L;
}
