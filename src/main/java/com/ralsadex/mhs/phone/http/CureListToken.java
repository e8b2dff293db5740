/*
 * Gson TypeToken subclass for List<Cure>, holding the ForumListRequests.CureListListener that
 * constructed it.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;

import java.util.List;

/**
 * Cure列表类型
 * 
 */
class CureListToken extends TypeToken<List<Cure>> {

	final ForumListRequests.CureListListener owner;

	CureListToken(ForumListRequests.CureListListener owner) {
		super();

		this.owner = owner;
	}
}
