/*
 * Parcel factory behind CategoryInfo.CREATOR: createFromParcel runs the CategoryInfo Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryInfoCreator implements Parcelable.Creator<CategoryInfo> {
	@Override
	public CategoryInfo createFromParcel(Parcel s) {
		return createCategoryInfo(s);
	}

	@Override
	public CategoryInfo[] newArray(int size) {
		return newCategoryInfoArray(size);
	}

	public CategoryInfo createCategoryInfo(Parcel s) {
		return new CategoryInfo(s);
	}

	public CategoryInfo[] newCategoryInfoArray(int size) {
		return new CategoryInfo[size];
	}

}
