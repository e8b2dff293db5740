/*
 * Serializable record of one picture-and-text consultation from a user's visit history, holding
 * the doctor, patient, question, related drugs, and the asker's age and sex.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class ConsultingArchive implements Serializable
{

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes.
     */
    public static final long serialVersionUID = 7895366714102091229L;

    /** (主键)My主页_就诊服务_图文问诊的详情的主键 */
    public Long id;

    /** (雇员表主键)我的主页_就诊服务_医生姓名的用户ID */
    public Long doctorUserId;

    /** (主键)我的主页_就诊记录_图文咨询的主键 */
    public Long consultId;

    /** (患者表主键)患者表主键 */
    public Long patientId;

    /** 我的主页_就诊服务_医生名称 */
    public String doctorName;

    /** 我的主页_就诊服务_图文问诊 */
    public String question;

    /** 我的主页_就诊服务_相关用药 */
    public String relatedDrugs;

    /** 我的主页_就诊服务_创建日期 */
    public Long createTime;

    /** 我的主页_就诊服务_医生等级 */
    public String jobTitle;

    /** 提问者的年龄 */
    public Integer age;

    /** 提问者的性别 */
    public Integer sex;

    /** 提问记录的描述 */
    public String consultDesc;

}
