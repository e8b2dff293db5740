/*
 * Serializable doctor profile with identity, contact and hospital details, department IDs,
 * follower and consultation counts, and four Double scores.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class PDoctorInfo implements Serializable {

    private static final long serialVersionUID = 3607329396485520064L;

    public Long id;
    public String name;
    public String dept;
    public String speciality; // 个人专业问题简介
    public String email;
    public String phone;
    public String experience;  // 个人专业问题简介
    public String jobTitle;//职称 1 正高副高中级初级
    public String hospital;
    public String telephone;
    public Long userId;
    public String headPortrait;//头像
    /**
     * Boxed Integer, so it is null when unset.
     */
    public Integer receivePushMsg;//是否接收推送消息 0 否 1 是
    public Long hospitalId;//医院ID
    public Long deptId;//科室ID
    public Long stdDeptId;// 标准科室ID

    public Long fansNumber;//粉丝数
    public Long consultNumber;//会诊数

    /**
     * Boxed Doubles, so each score is null when not set, and unboxing a null score throws
     * NullPointerException.
     */
    public Double totalScore;
    public Double attitudeScore;
    public Double effectScore;
    public Double explainScore;
}
