/*
 * Gson type token that captures List<DrugStore> at runtime and stores the NearDrugstoreWorker
 * given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.NearDrugstoreWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.DrugStore;

import java.util.List;

class DrugStoreListToken extends TypeToken<List<DrugStore>> {
    final NearDrugstoreWorker task;

    DrugStoreListToken(NearDrugstoreWorker task) {
        this.task = task;
    }
}
