/*
 * Holds one medicine reminder: its row id, the medicine id, the times and dosage strings, the
 * remind time, on/off, seen and sync flags, and the full Medicine. It travels between components
 * as a Parcelable, with MedicineRemindInfoCreator reading back what writeToParcel writes, so the
 * two must change together. The lower half offers second names for the same fields; for example,
 * setFrequency and setTimes write the same value.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用药提醒数据对象
 */
public class MedicineRemindInfo implements Parcelable {

    /**
     * Values for mState; setActive and setState both write it.
     */
    public final static int STATE_OFF = 0;
    public final static int STATE_ON = 1;

    /**
     * Values for mSeen; new objects start as SEEN_YES.
     */
    public final static int SEEN_NO = 0;
    public final static int SEEN_YES = 1;

    private final static String MODEL_NAME = "MedicineRemind";

    /**
     * Required by Parcelable; the creator lives in its own class.
     */
    public final static Parcelable.Creator<MedicineRemindInfo> CREATOR = new MedicineRemindInfoCreator();

    private long mId = 0L; // db id
    private long mDrugId = 0L;
    private String mTimes = null;
    private String mVolume = null;
    private long mRemindTime = -1L;
    private int mState = 0;// 0: off, 1: on
    private int mSeen = 1;// 0: not seen, 1: seen
    private int mSync;

    /**
     * Starts at -1. getIllType and getIllnessType both return it, and setIllType, setIllnessType
     * and setUserType all write it.
     */
    private int mIllType = -1;
    private int mMedicineSource = 0;

    /**
     * Created up front, so getMedicine and setMedicineName work on a new object without a null
     * check until setMedicine replaces it.
     */
    private Medicine mMedicine = new Medicine();

    public MedicineRemindInfo() {

    }

    public MedicineRemindInfo(long id, String name, String times, String volume, String meal,
            long remindTime, int state) {
        mId = id;
        mTimes = times;
        mVolume = volume;

        mRemindTime = remindTime;
        mState = state;
    }

    /**
     * 通过一个存在的 MedicineRemindInfo 实例，构造一个新的实例
     *
     * @param other
     *            - 已存在的一个 MedicineRemindInfo 实例
     */
    public MedicineRemindInfo(MedicineRemindInfo other) {
        // A null source leaves every field at its default.
        if (other != null) {
            this.mId = other.mId;
            this.mDrugId = other.mDrugId;
            this.mTimes = other.mTimes;
            this.mVolume = other.mVolume;
            this.mRemindTime = other.mRemindTime;
            this.mState = other.mState;
            this.mSeen = other.mSeen;
            this.mSync = other.mSync;
            this.mIllType = other.mIllType;

            // Copies the Medicine instead of sharing it, so later edits to either reminder's
            // medicine do not show in the other.
            this.mMedicine = new Medicine(other.getMedicine());
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("mId=").append(mId);
        builder.append(", mDrugId=").append(mDrugId);
        builder.append(", mTimes=").append(mTimes);
        builder.append(", mVolume=").append(mVolume);
        builder.append(", mRemindTime=").append(mRemindTime);
        builder.append(", mState=").append(mState);
        builder.append(", mSeen=").append(mSeen);
        builder.append(", mSync=").append(mSync);
        builder.append(", mIllType=").append(mIllType);
        builder.append(", mMedicine=").append(mMedicine);

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, and MedicineRemindInfoCreator reads it back step by
        // step. The medicine comes before the illness type, so moving a field on one side only
        // shifts every later read.
        dest.writeLong(mId);
        dest.writeLong(mDrugId);
        dest.writeString(mTimes);
        dest.writeString(mVolume);
        dest.writeLong(mRemindTime);
        dest.writeInt(mState);
        dest.writeInt(mSeen);
        dest.writeInt(mSync);
        // writeParcelable stores the class name before the Medicine's own fields, which lets the
        // reader find Medicine.CREATOR; a null medicine writes only a null marker.
        dest.writeParcelable(mMedicine, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeInt(mIllType);
    }

    public Medicine getMedicine() {
        return mMedicine;
    }

    public void setMedicine(Medicine medicine) {
        mMedicine = medicine;
    }

    public long getDrugId() {
        return mDrugId;
    }

    public void setDrugId(long drugId) {
        mDrugId = drugId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTimes() {
        return mTimes;
    }

    public void setTimes(String times) {
        mTimes = times;
    }

    public String getVolume() {
        return mVolume;
    }

    public void setVolume(String volume) {
        mVolume = volume;
    }

    public long getRemindTime() {
        return mRemindTime;
    }

    public void setRemindTime(long remindTime) {
        mRemindTime = remindTime;
    }

    public int getState() {
        return mState;
    }

    /**
     * @param seen
     *            - mSeen to set
     */
    public void setSeen(int seen) {
        this.mSeen = seen;
    }

    /**
     * @return the mSeen
     */
    public int getSeen() {
        return mSeen;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * @return the mSync
     */
    public int getSync() {
        return mSync;
    }

    /**
     * @param pSync
     *            the mSync to set
     */
    public void setSync(int pSync) {
        this.mSync = pSync;
    }

    public int getIllType() {
        return mIllType;
    }

    public void setIllType(int mIllType) {
        this.mIllType = mIllType;
    }

    // ------------------------------------------------------------------------------------------
    // The names the screens use for the fields above.

    /** The remind times, "HH:mm;HH:mm...". */
    public String getFrequency() {
        // Same string as getTimes; two daily reminders would be "08:00;20:00".
        return mTimes;
    }

    public void setFrequency(String frequency) {
        mTimes = frequency;
    }

    /** The dosage, "count,unitIndex". */
    public String getDosage() {
        // Same string as getVolume. The list adapter's getFrequencyText splits it at the comma, so
        // "2,1" means count 2 with unit entry 1.
        return mVolume;
    }

    public void setDosage(String dosage) {
        mVolume = dosage;
    }

    /** The local id of the medicine. */
    public long getMedicineId() {
        // Same field as getDrugId.
        return mDrugId;
    }

    public void setMedicineId(long medicineId) {
        mDrugId = medicineId;
    }

    public int getIllnessType() {
        return mIllType;
    }

    public void setIllnessType(int illnessType) {
        mIllType = illnessType;
    }

    public void setUserType(int type) {
        mIllType = type;
    }

    /** 1: the medicine was added by the user. */
    public void setMedicineSource(int source) {
        mMedicineSource = source;
    }

    /** 1 turns the reminder on. */
    public void setActive(int active) {
        // Same field as setState, so STATE_ON and STATE_OFF apply.
        mState = active;
    }

    public void setMedicineName(String name) {
        // Writes into the current mMedicine, so the name lands on whatever Medicine setMedicine
        // last set.
        mMedicine.setName(name);
    }
}
