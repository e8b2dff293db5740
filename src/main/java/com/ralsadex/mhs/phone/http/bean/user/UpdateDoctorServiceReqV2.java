/*
 * Request body holding a list of DoctorServiceInfoV2 entries; its TAG is the same as the first
 * form's.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

import java.util.List;

public class UpdateDoctorServiceReqV2 implements BaseHttpDSReq {
	private static final String	TAG					= "UpdateDoctorServiceReq";
	
	private static final long	serialVersionUID	= 1L;
	public List<DoctorServiceInfoV2>		services;					//服务信息
}
