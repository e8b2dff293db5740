/*
 * Same List<Cure> Gson type capture as CureListToken, but its owner field holds a
 * ForumListRequests.CureListListenerB.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;

import java.util.List;

/**
 * Cure列表类型
 * 
 *
 */
class CureListTokenB extends TypeToken<List<Cure>> {

	final ForumListRequests.CureListListenerB owner;

	CureListTokenB(ForumListRequests.CureListListenerB owner) {
		super();

		this.owner = owner;
	}

}
