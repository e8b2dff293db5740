/*
 * Parcel factory behind Acupoints.CREATOR: the two Creator overrides delegate to the public
 * methods, which call the Acupoints Parcel constructor or allocate an array.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AcupointsCreator implements Parcelable.Creator<Acupoints> {
	@Override
	public Acupoints createFromParcel(Parcel s) {
		return createAcupoints(s);
	}

	@Override
	public Acupoints[] newArray(int size) {
		return newAcupointsArray(size);
	}

	public Acupoints createAcupoints(Parcel s) {
		return new Acupoints(s);
	}

	public Acupoints[] newAcupointsArray(int size) {
		return new Acupoints[size];
	}

}
