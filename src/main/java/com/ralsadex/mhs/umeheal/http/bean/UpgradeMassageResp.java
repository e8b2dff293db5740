/*
 * Response bean whose one field, massage, carries a list of MassageDetail records.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;

import java.util.List;

public class UpgradeMassageResp implements BaseHttpDSResp {
	
	public List<MassageDetail> massage;
	
}
