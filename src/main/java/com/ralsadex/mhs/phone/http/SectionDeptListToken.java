/*
 * Gson type token that captures List<SectionDept> at runtime and keeps the SectionCategoryWorker
 * given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.SectionCategoryWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.SectionDept;

import java.util.List;

class SectionDeptListToken extends TypeToken<List<SectionDept>> {
    final SectionCategoryWorker task;

    SectionDeptListToken(SectionCategoryWorker task) {
        this.task = task;
    }
}
