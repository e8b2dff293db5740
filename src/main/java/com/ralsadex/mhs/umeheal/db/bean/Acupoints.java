/*
 * Carries one acupoint record linked to a therapy by cureId, passed between Android components as
 * a Parcel or through Java serialization. The Parcel constructor and writeToParcel must list the
 * fields in the same order.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 穴位信息
 */
public class Acupoints implements Parcelable,Serializable{
	public long id;
	public long cureId;//疗法编号
	public String picName;
	public String addr;
	public int sequence;
	public String updateTime;
	public int deleted;
	public String md5;

	public Acupoints() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; one mismatch shifts every later
	 * read onto the wrong bytes.
	 */
	protected Acupoints(Parcel in) {
		id = in.readLong();
		cureId = in.readLong();
		picName = in.readString();
		addr = in.readString();
		sequence = in.readInt();
		updateTime = in.readString();
		deleted = in.readInt();
		md5 = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(cureId);
		dest.writeString(picName);
		dest.writeString(addr);
		dest.writeInt(sequence);
		dest.writeString(updateTime);
		dest.writeInt(deleted);
		dest.writeString(md5);
	}

	public static final Creator<Acupoints> CREATOR = new AcupointsCreator();
}
