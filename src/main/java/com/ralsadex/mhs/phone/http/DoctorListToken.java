/*
 * Gson TypeToken subclass capturing List<Doctor> so its element type survives erasure; it keeps
 * the DoctorListListener it belongs to.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;

import java.util.List;

/**
 * 医生列表
 *
 */
class DoctorListToken extends TypeToken<List<Doctor>> {

	final ForumListRequests.DoctorListListener owner;

	DoctorListToken (ForumListRequests.DoctorListListener owner) {
		super();

		this.owner = owner;
	}
}
