/*
 * Paged response whose data holds DoctorEvaluateBrief entries. It adds no fields.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;

/**
 * 
 * 医生评价简要Response（分页）
 * 
 */
public class DoctorEvaluateBriefsResp extends GenicListDataResp<DoctorEvaluateBrief> {
    private static final String TAG = "DoctorEvaluateBriefsResp";
}
