/*
 * Captures the Cure type for Gson parsing and holds the FetchCureWorker passed to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;

class CureTypeToken extends TypeToken<Cure> {
    final HealthForumWorker.FetchCureWorker callback;

    CureTypeToken(HealthForumWorker.FetchCureWorker callback) {
        this.callback = callback;
    }
}
