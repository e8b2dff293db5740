package com.ralsadex.mhs.phone.http.bean.ad;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

/**
 * 广告
 * 
 */
public class ADReq implements BaseHttpDSReq {  
    /**
     * banner is sent as a String even though the listed ids are numbers, e.g. "2".
     */
    private static final long serialVersionUID = 1L;

    /** 枚举广告版块Id 
     * <ul> 
     *  <li>1	企业官网</li> 
     *  <li>2	绿色就医</li>
     *  <li>3	业务版块欢迎页</li> 
     *  <li>4	常见专题</li> 
     * </ul> 
     * */
    public String banner;
}
