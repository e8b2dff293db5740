/*
 * Serializable doctor record: identity, department and hospital, profile and work-time text, city,
 * speciality, contact numbers, a popularity total with a follower count, and several rating
 * scores. All fields are public and are read or written directly.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

public class Doctor implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 医生ID
     */
    public long id;

    /**
     * 医生名称
     */
    public String name;

    /**
     * 职称
     */
    public String jobTitle;

    /**
     * 所属部门ID
     */
    public long deptId;

    /**
     * 性别，0 男，1 女， -1 未知
     */
    public int sex = -1;

    /**
     * 所属部门
     */
    public String deptName;
    /**
     * 医院ID
     */
    public long hospitalId;

    /**
     * 医院名字
     */
    public String hospitalName;

    /**
     * 工作经历描述
     */
    public String experience;
    /**
     * 工作时间描述
     */
    public String workTime;
    /**
     * 总关注度
     */
    public float total;
    /**
     * 被关注次次数
     */
    public int peopleCount;

    /**
     * 所在城市
     */
    public String city;
    /**
     * 专长
     */
    public String speciality;

    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 头像地址
     */
    public String headPortrait;
    /**
     * 手机号码
     */
    public String phone;
    /**
     * 电话
     */
    public String tel;

    /**
     * Sets only the id and name. sex stays -1 (unknown), numeric fields stay 0 and the other
     * strings stay null.
     */
    public Doctor(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves every field at its default, with sex at -1 and all scores at 0.
     */
    public Doctor() {
    }

    // 评分相关
    /**
     * 态度好
     */
    public float attitudeScore;

    /**
     * 解释清楚
     */
    public float explainScore;

    /**
     * 效果满意
     */
    public float effectScore;

    /**
     * 总评分
     */
    public float totalscore;
    /**
     * 网络评分
     */
    public float netScore;

    public long favoritesId;

}
