/*
 * Subclassing TypeToken keeps List<RecommendDrugResp> so the Gson call in RecommendDrugWorker
 * builds typed entries; the token also stores the worker passed in.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.healthapps.RecommendDrugResp;

import java.util.List;

class RecommendDrugTypeToken extends TypeToken<List<RecommendDrugResp>> {
    final HealthToolsWorker.RecommendDrugWorker callback;

    RecommendDrugTypeToken(HealthToolsWorker.RecommendDrugWorker callback) {
        this.callback = callback;
    }
}
