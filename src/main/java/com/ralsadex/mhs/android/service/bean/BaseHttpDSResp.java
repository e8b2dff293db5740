package com.ralsadex.mhs.android.service.bean;

import java.io.Serializable;

/**
 * HTTP响应 Bean 接口
 * 
 *
 */
public interface BaseHttpDSResp extends Serializable {
}
