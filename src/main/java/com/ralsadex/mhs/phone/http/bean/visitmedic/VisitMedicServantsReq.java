package com.ralsadex.mhs.phone.http.bean.visitmedic;

import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;

/**
 *	描述: 查询上门服务结果列表
 */
public class VisitMedicServantsReq extends GenicListDataReq {
	/// 服务类型编号
	public long id;
	/// 上门服务城市编号
	public long cityId;
	/// 上门服务区域编号 
	public long regionId;
    /// 服务时间，格式yyyy-MM-dd
    public String day;
    /// 服务时间，格式：HH:mm
    public String startTime;
    /// 服务时间，格式：HH:mm
    public String endTime;
}
