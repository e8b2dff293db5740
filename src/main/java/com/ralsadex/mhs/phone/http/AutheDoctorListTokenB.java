/*
 * Same List<AutheDoctor> Gson type capture as AutheDoctorListToken, but tied to a
 * ZoneDoctorByIdWorker; subclassing keeps the generic argument readable at runtime despite
 * erasure.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;

import java.util.List;

/**
 * 认证医生列表类型
 */
class AutheDoctorListTokenB extends TypeToken<List<AutheDoctor>> {

    final ForumRequests.ZoneDoctorByIdWorker owner;

    AutheDoctorListTokenB (ForumRequests.ZoneDoctorByIdWorker owner) {
        super();

        this.owner = owner;
    }
}
