/*
 * Request body holding a list of DoctorServiceInfo entries for a service update.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

import java.util.List;

public class UpdateDoctorServiceReq implements BaseHttpDSReq {
	private static final String	TAG					= "UpdateDoctorServiceReq";
	
	private static final long	serialVersionUID	= 1L;
	public List<DoctorServiceInfo>		services;					//服务信息
}
