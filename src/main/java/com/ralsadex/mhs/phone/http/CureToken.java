/*
 * Gson TypeToken for a single Cure rather than a list, owned by a ForumRequests.CureByIdWorker.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;

/**
 * 单个Cure类型
 */
class CureToken extends TypeToken<Cure> {

    final ForumRequests.CureByIdWorker owner;

    CureToken(ForumRequests.CureByIdWorker owner) {
        super();

        this.owner = owner;
    }
}
