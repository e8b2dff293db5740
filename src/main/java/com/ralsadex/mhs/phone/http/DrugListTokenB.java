/*
 * Captures List<Drug> for Gson like DrugListToken, but its owner field holds a
 * ForumListRequests.DrugListListenerB.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.db.bean.Drug;

import java.util.List;

/**
 * 药品列表
 *
 */
class DrugListTokenB extends TypeToken<List<Drug>> {

	final ForumListRequests.DrugListListenerB owner;

	DrugListTokenB (ForumListRequests.DrugListListenerB owner) {
		super();

		this.owner = owner;
	}
}
