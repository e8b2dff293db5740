package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

/**
 * 
 * @ClassName: NearHospitalReq
 * @Description: 附近医院的请求结构
 */
public class NearHospitalReq implements Serializable {
	
    private static final long serialVersionUID = 1L;
    
    public long cityId;// 当前城市ID
    
    /**
     * Unset lat and lon stay 0.0, which reads as a real coordinate rather than a missing one.
     */
    public double lat;//当前纬度
    
    public double lon;//当前经度
    
    public int pageNum;//第几页
    
    public int pageSize;//每页显示数目
    
    public int raidus;//半径
    
}
