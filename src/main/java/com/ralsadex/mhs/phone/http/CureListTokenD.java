/*
 * Captures List<Cure> for Gson parsing, like the other Cure list tokens, with a
 * ForumRequests.CureByNameWorker stored as owner.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;

import java.util.List;

/**
 * 按名称查询的Cure列表类型
 */
class CureListTokenD extends TypeToken<List<Cure>> {

    final ForumRequests.CureByNameWorker owner;

    CureListTokenD(ForumRequests.CureByNameWorker owner) {
        super();

        this.owner = owner;
    }

}
