/*
 * Holds the full record for one therapy, including its acupoints and program lists, and moves it
 * as a Parcel or by Java serialization. When parcelled, each nested Acupoints and MassageProgram
 * goes through its own CREATOR. All three classes must therefore keep their read and write orders
 * in step.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 疗法详情
 */
public class MassageDetail implements Parcelable,Serializable{
	public long id;
	public long cureNo;
	public long categoryId;//分类ID
	public String name;//疗法名称
	public String dev;//疗法参数
	public int duration;//疗法时长
	public String desc;//疗法描述
	public String strength;
	public String usage;//疗法用法
	public String notes;//疗法注意
	public int grade;
	public String updateTime;//更新时间
	public int deleted;//是否删除
	public int lang;//语言
	public float score;//评分
	public String evaluate;//评价
	/**
	 * Both lists are written with writeTypedList and rebuilt with createTypedArrayList, so a null
	 * list comes back as null.
	 */
	public List<Acupoints> acupoints;//穴位
	
	public List<MassageProgram> programs;


	public MassageDetail() {
	}

	protected MassageDetail(Parcel in) {
		id = in.readLong();
		cureNo = in.readLong();
		categoryId = in.readLong();
		name = in.readString();
		dev = in.readString();
		duration = in.readInt();
		desc = in.readString();
		strength = in.readString();
		usage = in.readString();
		notes = in.readString();
		grade = in.readInt();
		updateTime = in.readString();
		deleted = in.readInt();
		lang = in.readInt();
		score = in.readFloat();
		evaluate = in.readString();
		// The two typed lists come last and in this order, matching writeToParcel. Reading
		// programs first would hand program data to the Acupoints creator.
		acupoints = in.createTypedArrayList(Acupoints.CREATOR);
		programs = in.createTypedArrayList(MassageProgram.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(cureNo);
		dest.writeLong(categoryId);
		dest.writeString(name);
		dest.writeString(dev);
		dest.writeInt(duration);
		dest.writeString(desc);
		dest.writeString(strength);
		dest.writeString(usage);
		dest.writeString(notes);
		dest.writeInt(grade);
		dest.writeString(updateTime);
		dest.writeInt(deleted);
		dest.writeInt(lang);
		dest.writeFloat(score);
		dest.writeString(evaluate);
		dest.writeTypedList(acupoints);
		dest.writeTypedList(programs);
	}

	public static final Creator<MassageDetail> CREATOR = new MassageDetailCreator();
}
