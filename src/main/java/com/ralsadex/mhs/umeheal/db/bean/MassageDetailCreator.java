/*
 * Parcel factory behind MassageDetail.CREATOR: createFromParcel runs the MassageDetail Parcel
 * constructor, which in turn uses the Acupoints and MassageProgram creators for its lists.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MassageDetailCreator implements Parcelable.Creator<MassageDetail> {
	@Override
	public MassageDetail createFromParcel(Parcel s) {
		return createMassageDetail(s);
	}

	@Override
	public MassageDetail[] newArray(int size) {
		return newMassageDetailArray(size);
	}

	public MassageDetail createMassageDetail(Parcel s) {
		return new MassageDetail(s);
	}

	public MassageDetail[] newMassageDetailArray(int size) {
		return new MassageDetail[size];
	}

}
