/*
 * Gson type token that captures List<SectionCat> at runtime and keeps the DeptCategoryWorker given
 * to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.DeptCategoryWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.SectionCat;

import java.util.List;

class SectionCatListToken extends TypeToken<List<SectionCat>> {
    final DeptCategoryWorker task;

    SectionCatListToken(DeptCategoryWorker task) {
        this.task = task;
    }
}
