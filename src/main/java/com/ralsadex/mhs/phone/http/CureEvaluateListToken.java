/*
 * Captures List<CureEvaluate> as a Gson TypeToken subclass so the generic element type is
 * available at runtime; the CureEvaluateInfoWorker passed in is kept as owner.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.CureEvaluate;

import java.util.List;

/**
 * Cure评论列表类型
 */
class CureEvaluateListToken extends TypeToken<List<CureEvaluate>> {

    final ForumRequests.CureEvaluateInfoWorker owner;

    CureEvaluateListToken(ForumRequests.CureEvaluateInfoWorker owner) {
        super();

        this.owner = owner;
    }
}
