/*
 * Parcel factory behind MassageProgram.CREATOR. MassageDetail also passes that CREATOR to
 * createTypedArrayList, so this class rebuilds each program in a detail's list one at a time.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MassageProgramCreator implements Parcelable.Creator<MassageProgram> {
	@Override
	public MassageProgram createFromParcel(Parcel s) {
		return createMassageProgram(s);
	}

	@Override
	public MassageProgram[] newArray(int size) {
		return newMassageProgramArray(size);
	}

	public MassageProgram createMassageProgram(Parcel s) {
		return new MassageProgram(s);
	}

	public MassageProgram[] newMassageProgramArray(int size) {
		return new MassageProgram[size];
	}

}
