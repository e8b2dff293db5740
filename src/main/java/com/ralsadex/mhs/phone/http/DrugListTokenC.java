/*
 * Gson TypeToken subclass capturing List<Drug>, tied to a ForumRequests.PlateDrugsByNameWorker
 * through its owner field.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.db.bean.Drug;

import java.util.List;

/**
 * 药品列表
 *
 */
class DrugListTokenC extends TypeToken<List<Drug>> {

	final ForumRequests.PlateDrugsByNameWorker owner;

	DrugListTokenC (ForumRequests.PlateDrugsByNameWorker owner) {
		super();

		this.owner = owner;
	}
}
