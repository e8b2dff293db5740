/*
 * Gson TypeToken subclass for List<Drug>, using the Drug bean from the db.bean package, owned by a
 * ForumListRequests.DrugListListener.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.db.bean.Drug;

import java.util.List;

/**
 * 药品列表
 *
 */
class DrugListToken extends TypeToken<List<Drug>> {

	final ForumListRequests.DrugListListener owner;

	DrugListToken (ForumListRequests.DrugListListener owner) {
		super();

		this.owner = owner;
	}
}
