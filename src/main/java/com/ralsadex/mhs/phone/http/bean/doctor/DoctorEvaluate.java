/*
 * One user's evaluation of a doctor: three float scores, an instruction text, a long creation time
 * and three reserved strings.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

public class DoctorEvaluate implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    public long id;
    
    public long doctorId;
    
    /**
     * Boxed Long, so unlike doctorId it can hold null.
     */
    public Long userId;
    
    public String userName;
    
    public float effect;
    
    public float checkSerious;
    
    public float listenAndInterpret;
    
    public String instruction;
    
    public long createTime;
    
    public String reserved1;
    
    public String reserved2;
    
    public String reserved3;
    

}
