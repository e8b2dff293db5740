/*
 * Captures the generic type List of AutheDoctor for Gson through getType, holding a reference to
 * the RecommendedDoctorsWorker given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;

import java.util.List;

class AutheDoctorListToken2 extends TypeToken<List<AutheDoctor>> {
	final AutheDoctorWorker.RecommendedDoctorsWorker worker;
	
	AutheDoctorListToken2(AutheDoctorWorker.RecommendedDoctorsWorker _worker) {
		worker = _worker;
	}
}
