/*
 * Case record for a consultation. It holds the record, doctor and patient ids as int, consultId as
 * a String, a long creation time, and three text fields for content, drugs and description.
 * toString joins all eight fields into one bracketed line.
 */
package com.ralsadex.mhs.phone.http.bean.clinic;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

/**
 * Every field is private and is read or written only through its paired getter and setter below.
 * Each of these only returns or assigns the field, with no checks.
 */
public class CaseFile implements BaseHttpDSResp {

	
    private static final long serialVersionUID = 1L;
    /** id */
    private int id;
    /** 医生Id */
    private int doctorId;
    /** 患者Id */
    private int patientId;
    /** 创建时间 */
    private long createTime;
    /** 咨询内容 */
    private String consultContent;
    /** 相关药品*/
    private String relatedDrugs;
    /** 疾病描述 */
    private String consultDesc;
    /** 咨询id */
    private String consultId;
    
	public int getId() {
		return id;
	}
	
	
	public void setId(int id) {
		this.id = id;
	}
	
	
	public int getDoctorId() {
		return doctorId;
	}
	
	
	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}
	
	
	public int getPatientId() {
		return patientId;
	}
	
	
	public void setPatientId(int patientId) {
		this.patientId = patientId;
	}
	
	
	public String getConsultContent() {
		return consultContent;
	}
	
	
	public void setConsultContent(String consultContent) {
		this.consultContent = consultContent;
	}


    public String getRelatedDrugs() {
        return relatedDrugs;
    }


    public void setRelatedDrugs(String relatedDrugs) {
        this.relatedDrugs = relatedDrugs;
    }


    public String getConsultDesc() {
        return consultDesc;
    }


    public void setConsultDesc(String consultDesc) {
        this.consultDesc = consultDesc;
    }


    public long getCreateTime() {
        return createTime;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public String getConsultId() {
        return consultId;
    }


    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }


    @Override
    public String toString() {
        // Fields print in a different order from their declarations, with consultId right after
        // id, and null strings print as null. For example, a new object with only id 1 set gives
        // CaseFile [id=1, consultId=null, doctorId=0, ...].
        return "CaseFile [id=" + id + ", consultId=" + consultId
                + ", doctorId=" + doctorId 
                + ", patientId=" + patientId 
                + ", createTime=" + createTime
                + ", consultContent=" + consultContent
                + ", relatedDrugs=" + relatedDrugs
                + ", consultDesc=" + consultDesc + "]";
    }




}
