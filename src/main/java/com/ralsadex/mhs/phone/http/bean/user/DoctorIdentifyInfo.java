/*
 * Groups a doctor's identification info, doctor profile, department identification and an integer
 * status into one serializable object.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class DoctorIdentifyInfo implements Serializable {

    private static final long serialVersionUID = 5636471406185016081L;
    public IdentifyInfo identifyInfo;
    public PDoctorInfo doctorInfo;
    public Integer status;

    public DeptIdentifyInfo deptIdentifyInfo;
}
