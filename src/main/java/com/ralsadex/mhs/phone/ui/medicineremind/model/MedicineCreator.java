/*
 * Rebuilds a Medicine from a Parcel for Medicine.CREATOR and supplies typed arrays. The two
 * framework methods only forward to the public helpers below.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MedicineCreator implements Parcelable.Creator<Medicine> {

    @Override
    public Medicine createFromParcel(Parcel source) {
        return createMedicine(source);
    }

    @Override
    public Medicine[] newArray(int size) {
        return createMedicineArray(size);
    }

    /**
     * 从序列化数据中逆序列化一个药品数据模型 - 在 Parcel 中的数据顺序必须与
     * {@link Medicine#writeToParcel(android.os.Parcel, int)} 中写入的顺序一致
     * 
     * @param source
     *            序列化到的数据
     * 
     * @return 逆序列化的一个模型
     */
    public Medicine createMedicine(Parcel source) {
        // Reads in the exact order writeToParcel writes: two longs, three strings, four ints, then
        // the picture path. A change to one side must be matched on the other, or every later
        // field reads the wrong bytes.
        Medicine mi = new Medicine();
        mi.setId(source.readLong());
        mi.setDrugId(source.readLong());
        mi.setDrugName(source.readString());
        mi.setDrugNumber(source.readString());
        mi.setDrugProducer(source.readString());
        mi.setIllnessType(source.readInt());
        mi.setServerId(source.readInt());
        mi.setPatientId(source.readInt());
        mi.setSync(source.readInt());
        mi.setBitmapPath(source.readString());
        return mi;
    }

    /**
     * 返回一个大小确定的药品数据模型数组 - 数组大小为 <code>size</code>
     * 
     * @param size
     *            数组的大小
     * 
     * @return 大小确定的药品数据模型数组
     */
    public Medicine[] createMedicineArray(int size) {
        return new Medicine[size];
    }
}
