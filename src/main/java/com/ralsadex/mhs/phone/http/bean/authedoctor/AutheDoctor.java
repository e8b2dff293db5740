package com.ralsadex.mhs.phone.http.bean.authedoctor;

import com.ralsadex.mhs.phone.http.bean.user.DoctorServiceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 认证医生
 */
public class AutheDoctor implements Serializable {
    /**
     * Several codes arrive as Strings, not ints. receivePushMsg is "0" or "1", aptitudeType runs
     * from "0" to "5", and identifyStatus includes "-1" as a valid value. The scores are floats.
     * services has no default, so it stays null unless the response fills it.
     */
    private static final long serialVersionUID = 1L;
	/** id */ 
	public long id;
	/** 用户id */
	public long userId;
	/** 姓名 */
	public String name;
	/** 昵称 */
	public String nickname;
	/** 职务 */
	public String jobTitle;
	/** 所在部室 */
	public String dept;
	/** 标准化部室id */
	public long stdDeptId;
	/** 标准化部室 */
	public String stdDeptName;
	/** 所在科室 */
	public long deptId;
	/** 医院名称 */
	public String hospital;
	/** 所在医院id */
	public long hospitalId;
	/** 所在渠道名称 */
	public String channelName;
	/** 个人简介 */
	public String speciality;
	/** 标记 */
	public String tag;
	/** 个人头像 */
	public String headPortrait;
	/** 电话 */
	public String phone;
	/** 邮箱 */
	public String email;
	/** 固定电话 */
	public String telephone;

	/** 总咨询数*/
	public int consultNumber;
	/** 总评价数 */
	public int evaluateNumber;
	/** 平均评价得分 */
	public float ratingAvgScore;
	/** 粉丝数 */
	public int fansNumber ;
	/** 是否接收平台推送消息，0=关闭，1=接收推送 */
	public String receivePushMsg;
	
	/** 资质证明*/
	public int type;
	/** 执业经历*/
	public String experience;
	/** 评价得分中包含的字段 */
	/** 专业得分 */
	public float totalScore;
	/** 疗效得分 */
	public float effectScore;
	/** 耐心细致 */
	public float explainScore;
	/** 态度和蔼 */
	public float attitudeScore;
	/** 通畅便捷 */
	public float networkScore;
	   /** 认证类型<br/>
	    * <ul> 
	    * <li>0：待认证</li>
        * <li>1：执业</li>
        * <li>2：医师</li>
        * <li>3：主治</li>
        * <li>4：副主任</li>
        * <li>5：主任</li>
	    * </ul> 
	    * */
	public String aptitudeType;
	   /** 认证状态<br/>
	    * <ul> 
        * <li>0：服务器处理中</li>
        * <li>1：识别通过</li>
        * <li>-1：待认证/不通过/证照不清晰</li>
	    * </ul> 
	    * */
	public String identifyStatus;
	/** 咨询服务 */
	public List<DoctorServiceInfo> services;
}
