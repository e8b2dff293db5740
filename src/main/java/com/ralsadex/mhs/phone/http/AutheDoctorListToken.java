/*
 * Subclass of Gson's TypeToken that pins the element type List<AutheDoctor> for JSON parsing, and
 * records the ZoneDoctorByNameWorker that created it.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;

import java.util.List;

/**
 * 认证医生列表类型
 */
class AutheDoctorListToken extends TypeToken<List<AutheDoctor>> {

    final ForumRequests.ZoneDoctorByNameWorker owner;

    AutheDoctorListToken (ForumRequests.ZoneDoctorByNameWorker owner) {
        super();

        this.owner = owner;
    }
}
