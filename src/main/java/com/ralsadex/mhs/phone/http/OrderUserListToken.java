/*
 * Gson type token that captures List<OrderUserInfo> at runtime and keeps the
 * RegistrationListWorker given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.DoctorApi.RegistrationListWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.OrderUserInfo;

import java.util.List;

class OrderUserListToken extends TypeToken<List<OrderUserInfo>> {
    final RegistrationListWorker task;

    OrderUserListToken(RegistrationListWorker task) {
        this.task = task;
    }
}
