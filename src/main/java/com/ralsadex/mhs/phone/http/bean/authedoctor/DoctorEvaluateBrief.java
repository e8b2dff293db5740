/*
 * Short view of a doctor evaluation, listed in DoctorEvaluateBriefsResp or built from a full
 * DoctorEvaluate.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.phone.http.bean.doctor.DoctorEvaluate;

import java.io.Serializable;

/**
 * 
 * 医生评价简要
 * 
 */
public class DoctorEvaluateBrief implements Serializable {
    private static final String TAG = "DoctorEvaluateBrief";
    private static final long serialVersionUID = 1L;
	/** 评价ID */
    public long   id;
	/** 用户名 */
    public String userName;
	/** 评价内容 */
    public String content;
	/** 1=男，2=女，3=未知 */
    public int sex;
	/** 用户年龄 */
    public int age;
	/** 提交时间时间戳 */
    public long evaluateTime;
	/** 0=图文，1=会诊,2=图文复诊 */
    public int type;
	/** 咨询ID */
    public long consultId;
	/** 医生诊断问题/患者提出的问题 */
    public String question;
	/** 咨询评价ID */ 
    public long orderId;
	/** 总分(保留一位小数) */
    public float score;
	
	
	/**
	 * 结构转换
	 */
	public static final DoctorEvaluateBrief fromDoctorEvaluate(DoctorEvaluate doctorEvaluate) {
		// Only four fields are copied: id, userName formatted by AccountValidator, instruction as
		// content, and createTime as evaluateTime. sex, age, type, score and the other fields keep
		// their defaults. doctorEvaluate must not be null, since its fields are read directly.
		DoctorEvaluateBrief brief = new DoctorEvaluateBrief();
		
		brief.id = doctorEvaluate.id;
		brief.userName = AccountValidator.formatUserName(doctorEvaluate.userName);
		brief.content = doctorEvaluate.instruction;
		brief.evaluateTime = doctorEvaluate.createTime;
		
		return brief;
	}
}
