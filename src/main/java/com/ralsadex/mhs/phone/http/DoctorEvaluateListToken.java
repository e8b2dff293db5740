/*
 * Gson type token for List<DoctorEvaluate>; the subclass keeps the generic type at runtime, and
 * the constructor stores the given EvaluateListWorker.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.EvaluateListWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.DoctorEvaluate;

import java.util.List;

class DoctorEvaluateListToken extends TypeToken<List<DoctorEvaluate>> {
    final EvaluateListWorker task;

    DoctorEvaluateListToken(EvaluateListWorker task) {
        this.task = task;
    }
}
