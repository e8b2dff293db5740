/*
 * Records the strength a user picked for one therapy program, together with whether it has been
 * synced to the cloud. It moves as a Parcel or by serialization.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户疗法强度信息
 */
public class UserStrength implements Parcelable, Serializable {
	public long userId;//用户ID
	public int strength;//强度值
	public long cureNo;//疗法编号
	public String model;// 动作名称
	public String updateTime;//更新时间
	public boolean sync;//是否已同步到云端
	
	
	
	public UserStrength() {
	}

	protected UserStrength(Parcel in) {
		userId = in.readLong();
		strength = in.readInt();
		cureNo = in.readLong();
		model = in.readString();
		updateTime = in.readString();
		// sync travels as a single byte written as 1 or 0; any nonzero byte reads back as true.
		sync = in.readByte()!=0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(userId);
		dest.writeInt(strength);
		dest.writeLong(cureNo);
		dest.writeString(model);
		dest.writeString(updateTime);
		dest.writeByte((byte) (sync?1:0));
	}

	public static final Creator<UserStrength> CREATOR = new UserStrengthCreator();
}
