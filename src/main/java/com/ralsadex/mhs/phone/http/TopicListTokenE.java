/*
 * Identical in shape to TopicListTokenD: it captures ArrayList<Topic> for Gson and also stores a
 * ForumRequests.ThreadListWorker as owner.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum2.Topic;

import java.util.ArrayList;

/**
 * 帖子列表类型
 *
 */
class TopicListTokenE extends TypeToken<ArrayList<Topic>> {

    final ForumRequests.ThreadListWorker owner;

    TopicListTokenE(ForumRequests.ThreadListWorker owner) {
        super();

        this.owner = owner;
    }
}
