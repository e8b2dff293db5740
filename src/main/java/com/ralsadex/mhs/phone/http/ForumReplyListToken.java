/*
 * Gson TypeToken subclass capturing ArrayList<Reply> from the forum2 beans, owned by a
 * ForumListRequests.ReplyListListener.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum2.Reply;

import java.util.ArrayList;

/**
 * 回复列表类型
 * 
 */
class ForumReplyListToken extends TypeToken<ArrayList<Reply>> {

	final ForumListRequests.ReplyListListener owner;

	ForumReplyListToken(ForumListRequests.ReplyListListener owner) {
		super();

		this.owner = owner;
	}

}
