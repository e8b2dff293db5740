/*
 * Holds one category or massage entry as public fields and can be passed between Android
 * components as a Parcel or through Java serialization. Parcel round trips depend on the Parcel
 * constructor reading fields in exactly the order that writeToParcel writes them.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CategoryInfoEx implements Parcelable, Serializable {

	// =============================================================
	// Constant define.
	// =============================================================
	public static final int TYPE_CATEGORY = 1;
	public static final int TYPE_MASSAGE = 2;
	
	// =============================================================
	// Field define.
	// =============================================================
	public long id;
	public long categoryId;
	public String name;
	public long parentId;
	public String icon;
	public int lang;
	public String updateTime;
	public int deleted;
	public int level;
	/**
	 * A new instance starts as a category, but the Parcel constructor replaces this with whatever
	 * value was written.
	 */
	public int type = TYPE_CATEGORY;
	public long cureNo;
	public boolean expanded = false;
	public String className;

	/**
	 * Reads in the same order writeToParcel writes; if only one side is reordered, every later
	 * field gets the wrong value or type.
	 */
	protected CategoryInfoEx(Parcel in) {
        id = in.readLong();
        categoryId = in.readLong();
        name = in.readString();
        parentId = in.readLong();
        icon = in.readString();
        lang = in.readInt();
        updateTime = in.readString();
        deleted = in.readInt();
        type = in.readInt();
        cureNo = in.readLong();
        // Parcel has no boolean read here, so a byte is used and any nonzero byte counts as true.
        expanded = in.readByte() != 0;
        className = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(categoryId);
        dest.writeString(name);
        dest.writeLong(parentId);
        dest.writeString(icon);
        dest.writeInt(lang);
        dest.writeString(updateTime);
        dest.writeInt(deleted);
        dest.writeInt(type);
        dest.writeLong(cureNo);
        // Writes 1 for true and 0 for false, which the Parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeString(className);
    }

	/**
	 * Android finds this static CREATOR by name to rebuild single instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<CategoryInfoEx> CREATOR = new Creator<CategoryInfoEx>() {
        @Override
        public CategoryInfoEx createFromParcel(Parcel in) {
            return new CategoryInfoEx(in);
        }

        @Override
        public CategoryInfoEx[] newArray(int size) {
            return new CategoryInfoEx[size];
        }
    };

	/**
	 * Leaves the defaults: type is TYPE_CATEGORY, expanded is false, numbers are zero and strings
	 * are null.
	 */
	public CategoryInfoEx() {

	}

}
