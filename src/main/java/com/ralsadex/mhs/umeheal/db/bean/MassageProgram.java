/*
 * Stores one program entry of a therapy, keyed by cureNo, with both a default strength and a
 * user-set strength. It moves as a Parcel or by serialization, and the Parcel constructor mirrors
 * writeToParcel field by field.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 疗法指令大全
 */
public class MassageProgram implements Parcelable,Serializable{
	public long id;
	public long cureNo;//疗法编号
	public String provider;
	public int strength;//强度
	public String model;//动作指令数据
	public String proName;//疗法动作模式名称
	public String proAddr;
	public String updateTime;//更新时间
	/**
	 * Kept apart from strength so that the user's value travels alongside the program's own value.
	 * Neither int is range-checked here.
	 */
	public int userStrenght;//用户定义强度
	public int deleted;//是否删除
	public String md5;

	public MassageProgram() {
	}
	
	protected MassageProgram(Parcel in) {
		id = in.readLong();
		cureNo = in.readLong();
		provider = in.readString();
		strength = in.readInt();
		model = in.readString();
		proName = in.readString();
		proAddr = in.readString();
		updateTime = in.readString();
		userStrenght = in.readInt();
		deleted = in.readInt();
		md5 = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(cureNo);
		dest.writeString(provider);
		dest.writeInt(strength);
		dest.writeString(model);
		dest.writeString(proName);
		dest.writeString(proAddr);
		dest.writeString(updateTime);
		dest.writeInt(userStrenght);
		dest.writeInt(deleted);
		dest.writeString(md5);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<MassageProgram> CREATOR = new MassageProgramCreator();
}
