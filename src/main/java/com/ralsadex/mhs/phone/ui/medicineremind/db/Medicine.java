/*
 * Models one medicine record and moves it between Android components as a Parcelable.
 * writeToParcel and the CREATOR's fromParcel must use the same field order and types: two longs,
 * three strings, four ints, then one string. The copy constructor copies every field, and
 * MedicineRemind uses it to give a copied reminder its own Medicine.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：用药表，存放用药的信息
 */
public class Medicine implements Parcelable
{
    @SuppressWarnings("unused")
    private static final String TAG = "Medicine";

    /**
     * These constants are values for illnessType; NO_ILLNESS_TYPE (-1) is also that field's
     * initial value.
     */
    public static final int NO_ILLNESS_TYPE = -1; ///< 非慢性病
    public static final int ILLNESS_TYPE_ZERO = 0; ///< 高血脂
    public static final int ILLNESS_TYPE_ONE = 1; ///< 糖尿病
    /**
     * id and drugId start at 0, while the three int ids below start at -1; sync starts at 0, which
     * its comment gives as not synced.
     */
    private long id = 0;   ///< 药id
    private long drugId = 0;
    private String drugName; ///< 药名
    private String drugNumber; ///< 药品批准文号
    private String drugProducer; ///< 药品生产厂商
    private int  illnessType = -1;    ///< 预留字段（DBConstant.TABLE_MEDICINE.COLUMN_NAME_MEDICINE_REMIND_ILLNESS_TYPE）
    private int  serverId = -1;      ///< 预留字段（DBConstant.TABLE_MEDICINE.COLUMN_NAME_ID）
    private int  patientId = -1;     ///< 预留字段（DBConstant.TABLE_MEDICINE.COLUMN_NAME_PATIENT_ID）
    private int sync;           ///< 是否已同步（1同步 0未同步）
    private String bitmapPath = null;
    public Medicine() {}

    /**
     * Copies field by field, and the Strings are shared because they are immutable. Passing null
     * throws NullPointerException on the first getter call.
     */
    public Medicine(Medicine medicine) {
        this.id = medicine.getId();
        this.drugId = medicine.getDrugId();
        this.drugName = medicine.getDrugName();
        this.drugNumber = medicine.getDrugNumber();
        this.drugProducer = medicine.getDrugProducer();
        this.illnessType = medicine.getIllnessType();
        this.serverId = medicine.serverId;
        this.patientId = medicine.patientId;
        this.sync = medicine.sync;
        this.bitmapPath = medicine.bitmapPath;
    }
    @Override
    public String toString() {
        // Builds a debug line such as "id=3, drugId=7, drugName=...", listing every field in
        // declaration order.
        StringBuffer buffer = new StringBuffer();
        buffer.append("id=").append(id)
         .append(", drugId=").append(drugId)
         .append(", drugName=").append(drugName)
         .append(", drugNumber=").append(drugNumber)
         .append(", drugProducer=").append(drugProducer)
         .append(", illnessType=").append(illnessType)
         .append(", serverId=").append(serverId)
         .append(", patientId=").append(patientId)
         .append(", sync=").append(sync)
         .append(", bitmapPath=").append(bitmapPath);
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in fromParcel. Adding, removing or reordering a field
        // on one side only shifts every later read.
        dest.writeLong(this.id);
        dest.writeLong(this.drugId);
        // A null string survives the round trip because writeString and readString both handle
        // null.
        dest.writeString(drugName);
        dest.writeString(drugNumber);
        dest.writeString(drugProducer);
        dest.writeInt(illnessType);
        dest.writeInt(serverId);
        dest.writeInt(patientId);
        dest.writeInt(sync);
        dest.writeString(bitmapPath);
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDrugId() {
        return drugId;
    }

    public void setDrugId(long drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugNumber() {
        return drugNumber;
    }

    public void setDrugNumber(String drugNumber) {
        this.drugNumber = drugNumber;
    }

    public String getDrugProducer() {
        return drugProducer;
    }

    public void setDrugProducer(String drugProducer) {
        this.drugProducer = drugProducer;
    }

    public int getIllnessType() {
        return illnessType;
    }

    public void setIllnessType(int illnessType) {
        this.illnessType = illnessType;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<Medicine> CREATOR = new Parcelable.Creator<Medicine>() {
        
        @Override
        public Medicine createFromParcel(Parcel in) {
            return fromParcel(in);
        }
        
        @Override
        public Medicine[] newArray(int pos) {
            return newMedicineArray(pos);
        }
        
        // Fills a default-constructed Medicine through its setters in the order writeToParcel
        // wrote the fields: the first readLong becomes id, the second drugId, then the three
        // strings, and so on.
        public Medicine fromParcel(Parcel in) {
            Medicine medicine = new Medicine();
            medicine.setId(in.readLong());
            medicine.setDrugId(in.readLong());
            medicine.setDrugName(in.readString());
            medicine.setDrugNumber(in.readString());
            medicine.setDrugProducer(in.readString());
            medicine.setIllnessType(in.readInt());
            medicine.setServerId(in.readInt());
            medicine.setPatientId(in.readInt());
            medicine.setSync(in.readInt());
            medicine.setBitmapPath(in.readString());
            return medicine;
        }

        // Backs newArray; the returned array holds nulls until it is filled.
        public Medicine[] newMedicineArray(int size) {
            return new Medicine[size];
        }
    };
}
