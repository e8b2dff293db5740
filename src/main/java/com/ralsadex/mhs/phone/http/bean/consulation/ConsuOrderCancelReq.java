/*
 * Request to cancel a consultation order, naming both the order and the appointment by their long
 * ids.
 */
package com.ralsadex.mhs.phone.http.bean.consulation;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

/**
 * 
 * @ClassName: ConsuOrderCancelReq
 * @Description: 取消咨询的订单请求结构
 * 
 */

public class ConsuOrderCancelReq implements BaseHttpDSReq {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单的Id
	 */
	public long orderId;
	/**
	 * 预约的Id
	 */
	public long appointmentId;
	
}
