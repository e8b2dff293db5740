/*
 * Same ArrayList<Reply> Gson type capture as ForumReplyListToken, with a
 * ForumRequests.ThreadInfoWorker kept as its owner.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum2.Reply;

import java.util.ArrayList;

/**
 * 回复列表类型
 */
class ForumReplyListTokenB extends TypeToken<ArrayList<Reply>> {

    final ForumRequests.ThreadInfoWorker owner;

    ForumReplyListTokenB(ForumRequests.ThreadInfoWorker owner) {
        super();

        this.owner = owner;
    }

}
