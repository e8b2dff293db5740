package com.ralsadex.mhs.phone.http.bean.consulation;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

/**
 * 
 * @ClassName: ConsuOrderAppointmentResp
 * @Description: 服务包订单里的预约信息<br>
 *               0未完成预约 1已预定 2完成 3失效 4 未使用
 * 
 */
public class ConsuOrderAppointmentResp implements BaseHttpDSResp {
    /**
     * Times come as strings in two forms: callStart and callEnd in seconds, start and end as
     * date-and-minute text. Parse each by its own form before comparing them.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 预约ID
     */
    public long appointmentId;
    /**
     * 会话ID
     */
    public long consultId;
    /**
     * 会话人（患者）的年龄
     */
    public int age;
    /**
     * 接听电话
     */
    public String answerPhone;
    /**
     * 视频电话结束时间（秒）
     */
    public String callEnd;
    /**
     * 视频电话开始时间（秒）
     */
    public String callStart;
    /**
     * 视频电话时长
     */
    public int callTime;
    /**
     * 问题描述
     */
    public String question;
    /**
     * 会话人（患者）的性别
     */
    public int sex;
    /**
     * 预约时长
     */
    public int duration;
    /**
     * 预约日期
     */
    public String date;
    /**
     * 预约结束时间 格式：2014-03-13 13:42
     */
    public String end;
    /**
     * 预约开始时间 格式：2014-03-13 13:42
     */
    public String start;
}
