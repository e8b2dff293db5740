/*
 * One unscheduled time range in a day, given as start and end text and held in
 * DoctorDaySchedule.appointments.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import java.io.Serializable;

/**
 * 非排班时间段（预约）
 * 
 */
public class DoctorAppointment implements Serializable {

    private static final long serialVersionUID = 1L;
	/** 开始时间段，格式：hh:mm */
	public String start;
	/** 结束时间段，格式：hh:mm */
	public String end;
}
