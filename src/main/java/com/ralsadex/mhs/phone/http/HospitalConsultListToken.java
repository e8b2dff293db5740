/*
 * Gson type token that captures List<HospitalConsult> at runtime and stores the HospitalInfoWorker
 * given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.HospitalInfoWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.HospitalConsult;

import java.util.List;

class HospitalConsultListToken extends TypeToken<List<HospitalConsult>> {
    final HospitalInfoWorker task;

    HospitalConsultListToken(HospitalInfoWorker task) {
        this.task = task;
    }
}
