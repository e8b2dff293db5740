/*
 * Gson type token that keeps List<Doctor> available at runtime, plus a stored reference to the
 * DoctorListWorker passed in.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.DoctorListWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;

import java.util.List;

class DoctorListToken2 extends TypeToken<List<Doctor>> {
    final DoctorListWorker task;

    DoctorListToken2(DoctorListWorker task) {
        this.task = task;
    }
}
