/*
 * Response that is itself an ArrayList of DoctorServiceInfo, so callers iterate the services
 * directly.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.ArrayList;

public class DoctorServiceInfosResp extends ArrayList<DoctorServiceInfo> implements BaseHttpDSResp {
	private static final String	TAG					= "GetDoctorServiceInfoResp";
	
	private static final long	serialVersionUID	= 1L;
}
