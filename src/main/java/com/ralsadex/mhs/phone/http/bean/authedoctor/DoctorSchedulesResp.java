/*
 * Schedule response covering startDate to endDate as yyyyMMdd text, with its ranges in data. It
 * implements only Serializable, not BaseHttpDSResp.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 医生排班返回解析
 * 
 */
public class DoctorSchedulesResp implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 开始日期，格式：yyyyMMdd */
    public String startDate;
    /** 结束日期，格式：yyyyMMdd */
    public String endDate;
    /** 每天值班时间段(天) */
    public List<DoctorSchedule> data;
}
