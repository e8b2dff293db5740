/*
 * Gson type token for List<Doctor>. Subclassing TypeToken fixes the element type that
 * DoctorFavoritesWorker passes to fromJson, and the creating worker is kept as a field.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.FavoriteServiceWorkers.DoctorFavoritesWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;

import java.util.List;

/**
 * 医生Token
 */
/*package*/ class DoctorListTypeToken extends TypeToken<List<Doctor>>
{

    final DoctorFavoritesWorker worker;

    DoctorListTypeToken(DoctorFavoritesWorker doctorfavoritesworker)
    {
        super();
        worker = doctorfavoritesworker;
    }
}
