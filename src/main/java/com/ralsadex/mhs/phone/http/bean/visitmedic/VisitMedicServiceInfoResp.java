package com.ralsadex.mhs.phone.http.bean.visitmedic;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.io.Serializable;
import java.util.List;

/**
 *	描述: 上门医护服务详细信息返回结果
 */
public class VisitMedicServiceInfoResp implements BaseHttpDSResp {
	/// 上门服务地址
	public String address;
	/// 排班表
	public List<VMTime> nurseTimes;
	
	/**
	 *	描述: 上门服务排班
	 */
	public static class VMTime implements Serializable {
		/// 服务时间
		public String day;
		/// 服务时间节点
		public String times;
	}
}
