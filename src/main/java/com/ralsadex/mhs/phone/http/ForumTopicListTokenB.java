/*
 * Same ArrayList<Topic> Gson type capture as ForumTopicListToken, but its owner field holds a
 * ForumListRequests.TopicListListenerB.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum2.Topic;

import java.util.ArrayList;

/**
 * 帖子列表类型
 * 
 *
 */
class ForumTopicListTokenB extends TypeToken<ArrayList<Topic>> {

	final ForumListRequests.TopicListListenerB owner;

	ForumTopicListTokenB(ForumListRequests.TopicListListenerB owner) {
		super();

		this.owner = owner;
	}
}
