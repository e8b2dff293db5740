package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 药品数据模型
 */
public class Medicine implements Parcelable {
	/**
	 * FLAG_UNSET matches the DEFAULT -1 of the table columns. illnessType, serverId and patientId
	 * start at FLAG_UNSET.
	 */
	public final static int FLAG_UNSET = -1;
	public final static int FLAG_NO = 0;
	public final static int FLAG_YES = 1;

	private final static String MODEL_NAME = "Medicine";
	/**
	 * Parcelable requires this static CREATOR; it rebuilds a Medicine by reading fields in the
	 * order writeToParcel writes them.
	 */
	public final static Parcelable.Creator<Medicine> CREATOR = new MedicineCreator();

	private long id = 0L;
	private long drugId = 0L;
	private String drugName;
	private String drugNumber;
	private String drugProducer;
	private int illnessType = FLAG_UNSET;
	private int serverId = FLAG_UNSET;
	private int patientId = FLAG_UNSET;
	private int sync;
	private String bitmapPath = null;
	/** The user who added the medicine. */
	private int userId = FLAG_UNSET;

	/**
	 * 构造一个新的药品数据模型
	 */
	public Medicine() {
	}

	/**
	 * 利用一个已存在的药品模型， 构造另一个药品模型
	 * 
	 * @param other
	 *            已存在的药品模型
	 */
	public Medicine(Medicine other) {
		// Copies every field, including the ones that have no copy through setters. other must not
		// be null. The strings are shared, since they are immutable.
		this.setId(other.getId());
		this.setDrugId(other.getDrugId());
		this.setDrugName(other.getDrugName());
		this.setDrugNumber(other.getDrugNumber());
		this.setDrugProducer(other.getDrugProducer());
		this.setIllnessType(other.getIllnessType());

		this.serverId = other.serverId;
		this.patientId = other.patientId;
		this.sync = other.sync;
		this.bitmapPath = other.bitmapPath;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("id=").append(this.id);
		builder.append(", drugId=").append(this.drugId);
		builder.append(", drugName=").append(this.drugName);
		builder.append(", drugNumber=").append(this.drugNumber);
		builder.append(", drugProducer=").append(this.drugProducer);
		builder.append(", illnessType=").append(this.illnessType);
		builder.append(", serverId=").append(this.serverId);
		builder.append(", patientId=").append(this.patientId);
		builder.append(", sync=").append(this.sync);
		builder.append(", bitmapPath=").append(this.bitmapPath);

		return builder.toString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the parcel format. MedicineCreator.createMedicine reads the same
		// order: two longs, three strings, four ints, one string. A new field must be added at the
		// same position in both places.
		dest.writeLong(id);
		dest.writeLong(drugId);
		dest.writeString(drugName);
		dest.writeString(drugNumber);
		dest.writeString(drugProducer);
		dest.writeInt(illnessType);
		dest.writeInt(serverId);
		dest.writeInt(patientId);
		dest.writeInt(sync);
		dest.writeString(bitmapPath);
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the drugId
	 */
	public long getDrugId() {
		return drugId;
	}

	/**
	 * @param drugId
	 *            the drugId to set
	 */
	public void setDrugId(long drugId) {
		this.drugId = drugId;
	}

	/**
	 * @return the drugName
	 */
	public String getDrugName() {
		return drugName;
	}

	/**
	 * @param drugName
	 *            the drugName to set
	 */
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	/**
	 * @return the drugNumber
	 */
	public String getDrugNumber() {
		return drugNumber;
	}

	/**
	 * @param drugNumber
	 *            the drugNumber to set
	 */
	public void setDrugNumber(String drugNumber) {
		this.drugNumber = drugNumber;
	}

	/**
	 * @return the drugProducer - 药品产商
	 */
	public String getDrugProducer() {
		return drugProducer;
	}

	/**
	 * @param drugProducer
	 *            the drugProducer to set - 药品产商
	 */
	public void setDrugProducer(String drugProducer) {
		this.drugProducer = drugProducer;
	}

	/**
	 * @return the illnessType
	 */
	public int getIllnessType() {
		return illnessType;
	}

	/**
	 * @param illnessType
	 *            the illnessType to set
	 */
	public void setIllnessType(int illnessType) {
		this.illnessType = illnessType;
	}

	/**
	 * @return the server id
	 */
	public int getServerId() {
		return serverId;
	}

	/**
	 * @param serverId
	 *            the serverId to be set
	 */
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	/**
	 * @return the patientId
	 */
	public int getPatientId() {
		return patientId;
	}

	/**
	 * @param patientId
	 *            the patientId to be set
	 */
	public void setPatientId(int patientId) {
		this.patientId = patientId;
	}

	/**
	 * @return the sync
	 */
	public int getSync() {
		return sync;
	}

	/**
	 * @param sync
	 *            the sync to be set
	 */
	public void setSync(int sync) {
		this.sync = sync;
	}

	/** 取得药品的图片路径 */
	public String getBitmapPath() {
		return bitmapPath;
	}

	/** 设置药品的图片路径 */
	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}

	// ------------------------------------------------------------------------------------------
	// The names the screens use for the fields above.

	/** The local row id; ids above 1000000 are the user's own medicines. */
	public long getLocalId() {
		return id;
	}

	public String getName() {
		return drugName;
	}

	public void setName(String name) {
		this.drugName = name;
	}

	public String getNumber() {
		return drugNumber;
	}

	public void setNumber(String number) {
		this.drugNumber = number;
	}

	public void setApprovalCode(String approvalCode) {
		this.drugNumber = approvalCode;
	}

	public String getProducer() {
		return drugProducer;
	}

	public void setProducer(String producer) {
		this.drugProducer = producer;
	}

	public void setCompany(String company) {
		this.drugProducer = company;
	}

	/** The picture: a file path, or "MED_PIC:n" for the nth bundled icon. */
	public String getPicPath() {
		return bitmapPath;
	}

	public void setPicPath(String picPath) {
		this.bitmapPath = picPath;
	}

	/** The illness type: -1 default, 0 pregnancy, 1 child. */
	public int getRemindType() {
		return illnessType;
	}

	public void setType(int type) {
		this.illnessType = type;
	}

	public void setUserType(int type) {
		this.illnessType = type;
	}

	public void setIllType(int type) {
		this.illnessType = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
