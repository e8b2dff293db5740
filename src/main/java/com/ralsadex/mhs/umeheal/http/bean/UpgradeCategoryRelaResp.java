/*
 * Response bean whose one field, category, carries a list of CategoryInfo records.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;

import java.util.List;

public class UpgradeCategoryRelaResp implements BaseHttpDSResp {
	
	public List<CategoryInfo> category;
}
