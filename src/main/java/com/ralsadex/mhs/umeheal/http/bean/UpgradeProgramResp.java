/*
 * Response bean whose one field, program, carries a list of MassageProgram records.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;

import java.util.List;

public class UpgradeProgramResp implements BaseHttpDSResp {

	public List<MassageProgram> program;
}
