package com.ralsadex.mhs.phone.http.bean.visitmedic;

import com.ralsadex.mhs.phone.http.bean.GenicIdReq;

/**
 *	描述: 根据服务项目类型,获取服务详情
 */
public class VisitMedicServiceInfoReq extends GenicIdReq {
	/// 服务类型编号
	public long serviceTypeId;
}
