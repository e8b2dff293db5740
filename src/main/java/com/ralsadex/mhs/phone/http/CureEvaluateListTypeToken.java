/*
 * Subclassing TypeToken keeps List<CureEvaluate> as a full generic type for Gson deserialization,
 * and the token stores the requesting FetchCureEvaluatesWorker.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.CureEvaluate;

import java.util.List;

class CureEvaluateListTypeToken extends TypeToken<List<CureEvaluate>> {
    final HealthForumWorker.FetchCureEvaluatesWorker callback;

    CureEvaluateListTypeToken(HealthForumWorker.FetchCureEvaluatesWorker callback) {
        this.callback = callback;
    }
}
