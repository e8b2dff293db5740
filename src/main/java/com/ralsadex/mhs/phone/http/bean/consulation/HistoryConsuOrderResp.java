/*
 * Page of past consultation orders: a GenicListDataResp typed to ConsuOrderResp that adds only its
 * serial version.
 */
package com.ralsadex.mhs.phone.http.bean.consulation;

import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;

/**
 * 
 * @ClassName: HistoryConsuOrderResp
 * @Description: 历史的预订单请求响应
 * 
 */
public class HistoryConsuOrderResp extends GenicListDataResp<ConsuOrderResp> {

    private static final long serialVersionUID = 1L;

}
