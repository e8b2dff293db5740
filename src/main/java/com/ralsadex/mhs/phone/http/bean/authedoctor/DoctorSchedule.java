/*
 * One working time range with its id, where start and end are HH:mm text. It is used in
 * DoctorDaySchedule.schedules and DoctorSchedulesResp.data.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import java.io.Serializable;

/**
 * 排班结构
 *
 */
public class DoctorSchedule implements Serializable {
    private static final String TAG = "DoctorSchedule";
    private static final long serialVersionUID = 1L;
    /** 排班ID */
    public long id;    
	/** 开始时间，格式：HH:mm　如：08:30表示8点半*/
    public String start;
	/** 结束时间，格式：HH:mm */
    public String end;
}
