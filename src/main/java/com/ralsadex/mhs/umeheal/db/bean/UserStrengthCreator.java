/*
 * Parcel factory behind UserStrength.CREATOR: createFromParcel runs the UserStrength Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserStrengthCreator implements Parcelable.Creator<UserStrength> {
	@Override
	public UserStrength createFromParcel(Parcel s) {
		return createUserStrength(s);
	}

	@Override
	public UserStrength[] newArray(int size) {
		return newUserStrengthArray(size);
	}

	public UserStrength createUserStrength(Parcel s) {
		return new UserStrength(s);
	}

	public UserStrength[] newUserStrengthArray(int size) {
		return new UserStrength[size];
	}

}
