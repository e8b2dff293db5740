/*
 * Gson TypeToken subclass capturing ArrayList<Topic>, owned by a ForumRequests.ThreadSearchWorker,
 * the worker that ForumService.fetchTopicsByBoard runs.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum2.Topic;

import java.util.ArrayList;

/**
 * 搜索帖子列表类型
 */
class ForumTopicListTokenC extends TypeToken<ArrayList<Topic>> {

    final ForumRequests.ThreadSearchWorker owner;

    ForumTopicListTokenC(ForumRequests.ThreadSearchWorker owner) {
        super();

        this.owner = owner;
    }
}
