/*
 * Gson type token for List<Hospital>, keeping the generic type at runtime, and holding the
 * NearHospitalWorker passed in.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.NearHospitalWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.Hospital;

import java.util.List;

class NearHospitalListToken extends TypeToken<List<Hospital>> {
    final NearHospitalWorker task;

    NearHospitalListToken(NearHospitalWorker task) {
        this.task = task;
    }
}
