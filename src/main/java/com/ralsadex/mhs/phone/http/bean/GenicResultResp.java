/*
 * Outcome response: check result against 0, 1 or 2 before reading message for the reason.
 */
package com.ralsadex.mhs.phone.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

/**
 * 
 * 返回结果（查询）
 * 
 */
public class GenicResultResp implements BaseHttpDSResp {
    private static final long serialVersionUID = 1L;

    /** 执行结果（0=失败，1=成功,2=部分成功） */
    public int result;
    /** 结果错误原因描述 */
    public String message;
}
