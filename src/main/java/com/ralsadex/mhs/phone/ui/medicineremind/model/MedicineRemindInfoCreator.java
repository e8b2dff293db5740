/*
 * Rebuilds a MedicineRemindInfo from a Parcel for MedicineRemindInfo.CREATOR. The framework's two
 * methods forward to public helpers that read the fields and size arrays.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MedicineRemindInfoCreator implements Parcelable.Creator<MedicineRemindInfo> {

    @Override
    public MedicineRemindInfo createFromParcel(Parcel source) {
        return createMedicineRemindInfo(source);
    }

    @Override
    public MedicineRemindInfo[] newArray(int size) {
        return createMedicineRemindInfoArray(size);
    }

    /**
     * 从序列化数据中逆序列化一个 MedicineRemindInfo 模型 - 在 parcel 中的数据顺序必须与
     * {@link MedicineRemindInfo#writeToParcel(android.os.Parcel, int)} 中写入的顺序一致
     * 
     * @param source
     *            序列化数据
     * 
     * @return 逆序列化的一个模型
     */
    public MedicineRemindInfo createMedicineRemindInfo(Parcel source) {
        // Starts from a default object, so any field the parcel does not set keeps its default,
        // such as the empty Medicine.
        MedicineRemindInfo mri = new MedicineRemindInfo();
        mri.setId(source.readLong());
        mri.setDrugId(source.readLong());
        mri.setTimes(source.readString());
        mri.setVolume(source.readString());
        mri.setRemindTime(source.readLong());
        mri.setState(source.readInt());
        mri.setSeen(source.readInt());
        mri.setSync(source.readInt());
        // Medicine's class loader lets readParcelable resolve the class name stored by
        // writeParcelable. A null or other type leaves the default Medicine in place.
        Parcelable p = source.readParcelable(Medicine.class.getClassLoader());
        if (p instanceof Medicine) {
            mri.setMedicine((Medicine) p);
        }
        // Read after the medicine because writeToParcel writes it last.
        mri.setIllType(source.readInt());
        return mri;
    }

    /**
     * 返回一个大小确定的 MedicineRemindInfo 模型数组
     * 
     * @param size
     *            数组大小
     * 
     * @return 大小确定的 MedicineRemindInfo 模型数组
     */
    public MedicineRemindInfo[] createMedicineRemindInfoArray(int size) {
        return new MedicineRemindInfo[size];
    }
}
