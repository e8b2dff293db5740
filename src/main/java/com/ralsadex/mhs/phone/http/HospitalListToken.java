/*
 * Gson type token for List<Hospital>, preserving that generic type at runtime, with a stored
 * CityHospitalsWorker reference.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.CityHospitalsWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.Hospital;

import java.util.List;

class HospitalListToken extends TypeToken<List<Hospital>> {
    final CityHospitalsWorker task;

    HospitalListToken(CityHospitalsWorker task) {
        this.task = task;
    }
}
