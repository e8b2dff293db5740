package com.ralsadex.mhs.phone.http.bean.clinic;

import java.io.Serializable;

/**
 * 诊所的健康档案
 *
 */
public class HealthRecord implements Serializable {
    /**
     * Not a BaseHttpDSResp. creatorId holds the clinic id. sex uses 1 and 2, and createRole uses
     * 0, 1 or 2, as listed below. Other values are unnamed.
     */
    private static final String TAG = "HealthRecord";
    /** ID */
    public long id;
    /** 创建者ID，诊所ID */
    public long creatorId;
    /** 描述信息 */
    public String descInfo;
    /** 描述图片 */
    public String descImage;
    /** 治疗 */
    public String cure;
    /** 治疗图片 */
    public String cureImage;
    /** 建议用药 */
    public String recommendMedicine;
    /** 诊断 */
    public String diagnose;
    /** 会员姓名 */
    public String memberName;
    /** 会员ID */
    public long memberId;
    /** 会员年龄 */
    public int age;
    /** 会员性别，1男2女 */
    public int sex;
    /** 医生名 */
    public String doctorName;
    /** 医生ID */
    public long doctorUid;
    /** 创建角色，(0=客户端，1=医生，2=普通用户) */
    public int createRole;
    /** 创建时间 */
    public long createTime;
    /** 更新时间 */
    public long updateTime;
    
}
