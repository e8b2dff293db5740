/*
 * Response bean whose one field, pic, carries a list of Acupoints records from the server.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;

import java.util.List;

public class UpgradeAcupointResp implements BaseHttpDSResp {
	public List<Acupoints> pic;
}
