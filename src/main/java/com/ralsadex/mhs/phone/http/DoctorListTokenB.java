/*
 * Same List<Doctor> Gson type capture as DoctorListToken, differing only in holding a
 * DoctorListListenerB as owner.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;

import java.util.List;

/**
 * 医生列表
 *
 */
class DoctorListTokenB extends TypeToken<List<Doctor>> {

	final ForumListRequests.DoctorListListenerB owner;

	DoctorListTokenB (ForumListRequests.DoctorListListenerB owner) {
		super();

		this.owner = owner;
	}
}
