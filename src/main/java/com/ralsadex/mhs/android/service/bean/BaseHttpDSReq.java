package com.ralsadex.mhs.android.service.bean;

import java.io.Serializable;

/**
 * HTTP请求 Bean 接口
 * 
 *
 */
public interface BaseHttpDSReq extends Serializable {
}
