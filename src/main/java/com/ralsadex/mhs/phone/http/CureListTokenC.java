/*
 * Gson TypeToken subclass capturing List<Cure>; its owner is a ForumRequests.CureListWorker rather
 * than a ForumListRequests listener.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;

import java.util.List;

/**
 * Cure列表类型
 */
class CureListTokenC extends TypeToken<List<Cure>> {

    final ForumRequests.CureListWorker owner;

    CureListTokenC(ForumRequests.CureListWorker owner) {
        super();

        this.owner = owner;
    }

}
