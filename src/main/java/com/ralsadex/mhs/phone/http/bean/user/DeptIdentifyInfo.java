/*
 * Serializable department identification record with personal and hospital details, proof sources,
 * and integer codes for job title, aptitude type, identification status and type.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class DeptIdentifyInfo implements Serializable {
    /**
     * Changing this UID makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 563647141235016081L;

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
    public String identifyFailCode;//认证失败时的标签
    public Integer type;


}
