/*
 * Paged response whose data holds DoctorDaySchedule entries. It adds nothing to GenicListDataResp.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;

/**
 * 图文咨询排班
 * 
 */
public class DoctorConsuScheduleResp extends GenicListDataResp<DoctorDaySchedule> {
	private static final String TAG = "DoctorConsuScheduleResp";
}
