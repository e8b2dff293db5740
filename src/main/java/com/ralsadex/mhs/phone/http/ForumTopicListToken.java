/*
 * Gson TypeToken subclass capturing ArrayList<Topic> from the forum2 beans, owned by a
 * ForumListRequests.TopicListListener.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum2.Topic;

import java.util.ArrayList;

/**
 * 帖子列表类型
 * 
 */
class ForumTopicListToken extends TypeToken<ArrayList<Topic>> {

	final ForumListRequests.TopicListListener owner;

	ForumTopicListToken(ForumListRequests.TopicListListener owner) {
		super();

		this.owner = owner;
	}
}
