/*
 * Models one medicine reminder: dose frequency and amount, next remind time, taken and read flags,
 * a sync flag and an illness type. The drug details live in a nested Medicine. It travels as a
 * Parcelable with the Medicine written as a nested parcelable partway through the stream, so
 * writeToParcel and the CREATOR's fromParcel must agree on field order. The copy constructor
 * copies the Medicine as well, so changes to the copy's drug details do not reach the source.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：用药调理表，用于存放用药记录
 */
public class MedicineRemind implements Parcelable
{
    @SuppressWarnings("unused")
    private static final String TAG = "MedicineRemind";

    /**
     * state and seen take 0/1 values. A new reminder starts not taken (state 0) but seen (seen 1).
     */
    public static final int STATE_NOT_TAKEN   = 0; ///< 未服用
    public static final int STATE_TAKEN   = 1; ///< 服用
    public static final int SEEN_NO           = 0; ///< 未读状态
    public static final int SEEN_YES          = 1; ///< 已读状态
    private long   id = 0; ///< 药记录id
    private long   drugId = 0; ///< 药id
    private String times; ///< 服药频率
    private String volume; ///< 服药剂量
    /**
     * Starts at -1 until a time is assigned.
     */
    private long   remindTime = -1; ///< 下次提醒时间
    private int  state = 0;///< 药状态（已服用/未服用）
    private int  seen = 1;    ///< 药已读/未读状态
    /**
     * Created eagerly so the seven-argument constructor can set drug name and image path on it
     * directly.
     */
    private Medicine medicine = new Medicine();   ///< 药表
    private int  sync;           ///< 是否已同步 (1同步 0未同步)
    /**
     * Starts at -1, the same value as Medicine.NO_ILLNESS_TYPE, but it is kept apart from the
     * nested medicine's illnessType.
     */
    private int  illType = -1;
    public MedicineRemind() {}

    /**
     * Sets id, times, volume, remindTime and state on this object and sends drugName and imgPath
     * to the nested Medicine. drugId, seen, sync and illType keep their defaults of 0, 1, 0 and
     * -1.
     */
    public MedicineRemind(long id, String drugName,
            String times, String volume, String imgPath,
            long remindTime, int state) {
        super();
        this.id = id;
        this.times = times;
        this.volume = volume;
        this.remindTime = remindTime;
        this.state = state;
        this.medicine.setDrugName(drugName);
        this.medicine.setBitmapPath(imgPath);
    }

    /**
     * A null argument yields a reminder with all defaults instead of throwing. Otherwise every
     * field is copied, and the Medicine goes through its own copy constructor, which throws if the
     * source's medicine is null.
     */
    public MedicineRemind(MedicineRemind remind) {
        if (remind != null) {
            this.id = remind.id;
            this.times = remind.times;
            this.volume = remind.volume;
            this.remindTime = remind.remindTime;
            this.state = remind.state;
            this.drugId = remind.drugId;
            this.seen = remind.seen;
            this.sync = remind.sync;
            this.illType = remind.illType;
            this.medicine = new Medicine(remind.getMedicine());
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // The nested medicine is appended through its own toString, so the line ends with
        // "mMedicine=id=..., drugId=...".
        buffer.append("mId=").append(id)
        .append(", mDrugId=").append(drugId)
        .append(", mTimes=").append(times)
        .append(", mVolume=").append(volume)
        .append(", mRemindTime=").append(remindTime)
        .append(", mState=").append(state)
        .append(", mSeen=").append(seen)
        .append(", mSync=").append(sync)
        .append(", mIllType=").append(illType)
        .append(", mMedicine=").append(medicine);
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.drugId);
        dest.writeString(times);
        dest.writeString(volume);
        dest.writeLong(remindTime);
        dest.writeInt(state);
        dest.writeInt(seen);
        dest.writeInt(sync);
        // writeParcelable also records the class name, which readParcelable needs. The flag 1 is
        // PARCELABLE_WRITE_RETURN_VALUE, and Medicine.writeToParcel ignores flags.
        dest.writeParcelable(medicine, 1);
        // illType comes after the nested medicine, so fromParcel must read the medicine before it.
        dest.writeInt(illType);
    }
    
    public Medicine getMedicine() {
        return medicine;
    }

    public void setMedicine(Medicine medicine) {
        this.medicine = medicine;
    }
    
    public long getDrugId() {
        return drugId;
    }

    public void setDrugId(long drugId) {
        this.drugId = drugId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public int getIllType() {
        return illType;
    }

    public void setIllType(int illType) {
        this.illType = illType;
    }
    
    /**
     * Android looks this field up by the name CREATOR, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<MedicineRemind> CREATOR = new Parcelable.Creator<MedicineRemind>() {
        
        @Override
        public MedicineRemind createFromParcel(Parcel in) {
            return fromParcel(in);
        }
        
        @Override
        public MedicineRemind[] newArray(int pos) {
            return newMedicineRemindArray(pos);
        }
        
        
        // Reads the fields back through the setters in exactly the order writeToParcel wrote them.
        public MedicineRemind fromParcel(Parcel in) {
            MedicineRemind remind = new MedicineRemind();
            remind.setId(in.readLong());
            remind.setDrugId(in.readLong());
            remind.setTimes(in.readString());
            remind.setVolume(in.readString());
            remind.setRemindTime(in.readLong());
            remind.setState(in.readInt());
            remind.setSeen(in.readInt());
            remind.setSync(in.readInt());
            // Medicine's class loader is passed so its CREATOR can be found. If the read gives
            // null or another type, the reminder keeps the fresh Medicine from the default
            // constructor.
            Parcelable p = in.readParcelable(Medicine.class.getClassLoader());
            if (p instanceof Medicine) {
                remind.setMedicine((Medicine) p);
            }
            remind.setIllType(in.readInt());
            return remind;
        }

        // Backs newArray; the returned array holds nulls until it is filled.
        public MedicineRemind[] newMedicineRemindArray(int size) {
            return new MedicineRemind[size];
        }
    };
}
