/*
 * One day of a consultation schedule, listed in DoctorConsuScheduleResp. Working ranges go in
 * schedules and excluded ranges in appointments, along with slot lengths and the current time as
 * text.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import java.io.Serializable;
import java.util.List;

/**
 * 图文咨询排班列表的每一天
 * 
 */
public class DoctorDaySchedule implements Serializable {
	
    private static final long serialVersionUID = 1L;
	/** 日期，格式：yyyyMMdd */
	public String date;
	/** 每次接诊时间长度，单位：分钟 */
	public int duration;
	/** 值班时间段，如果一天内有两个以上时间段表示中途暂停值班，例如12:00至13:00 */
	public List<DoctorSchedule> schedules;
	/** 非排班时间段 */
	public List<DoctorAppointment> appointments;
	/** 图文咨询时间间隔*/
	public int timeslice;
	/** 当前时间*/
    public String currentTime;
}
