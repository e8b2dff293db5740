/*
 * Registration order record with patient, doctor, amount, visit times, dates, status codes,
 * department, order number and unit, all held as strings except the ID.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class RegisterOrderInfo implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public long					id;					//	服务项ID
	public String				truename;			//	就诊人
	public String				doctorName;
	public String				guahaoAmt;
	public String				beginTime;			//	开始就诊时间
	public String				endTime;			//	结束就诊时间
	public String				toDate;				//		就诊日期
	public String				createDate;			//	创建时间
	public String				itemStatus;			//		980:表示未付款
	public String				depName;
	public String				orderNo;
	public String				payState;			//		0: 已付款，1未付款
	public String				unitName;
}
