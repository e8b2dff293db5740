package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

/**
 * Integer fields are boxed, so an unset status stays null. This is distinct from 0, which means
 * not identified.
 */
public class IdentifyInfo implements Serializable {
    private static final long serialVersionUID = 6362971149980049588L;

    public String name;
    public String headPortrait;
    public String hospitalName;
    public String deptName;
    public String deptTel;
    public String identificationSrc;
    public String aptitudeProve;
    public Integer jobTitle;//职称  0、主任医师 1、副主任医师 2、主治医师 3、住院医师 4、实习医生
    public Integer aptitudeType;
    public String idCard;
    public Integer identifyStatus;//认证状况 0、未认证 1、认证中 2、认证通过 3、认证失败
    public String identifyFailReason;//认证失败原因
    /**
     * Meaningful only when identifyStatus is 3.
     */
    public String identifyFailCode;//认证失败时的标签
    public String experience;
    public String speciality;//擅长疾病
    public Long stdDeptId; // 科室标准id
}
