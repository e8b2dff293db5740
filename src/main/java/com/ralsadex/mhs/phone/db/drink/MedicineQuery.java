/*
 * Maps medicine_remind rows to MedicineRemind objects for HealthDbHelper's reminder reads. As a
 * subclass of the inner BaseQuery, it must be built against an enclosing helper, which
 * helper.super() supplies. Its query calls therefore use that helper's database and shared
 * semaphore. Each column is copied to the matching setter; a missing column is printed and the
 * partly filled record is still returned.
 */
package com.ralsadex.mhs.phone.db.drink;

import android.database.Cursor;

import com.ralsadex.mhs.phone.http.bean.healthapps.MedicineRemind;

class MedicineQuery extends HealthDbHelper.BaseQuery<MedicineRemind> {
    final HealthDbHelper helper;

    MedicineQuery(HealthDbHelper helper) {
        helper.super();
        this.helper = helper;
    }

    @Override
    protected MedicineRemind mapRow(Cursor cursor) {
        return readMedicineRemind(cursor);
    }

    protected MedicineRemind readMedicineRemind(Cursor cursor) {
        MedicineRemind record = new MedicineRemind();
        try {
            record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            record.setName(cursor.getString(cursor.getColumnIndexOrThrow("medicine_name")));
            record.setTimes(cursor.getString(cursor.getColumnIndexOrThrow("times")));
            record.setVolume(cursor.getString(cursor.getColumnIndexOrThrow("volume")));
            record.setBitmapPath(cursor.getString(cursor.getColumnIndexOrThrow("bitmap_path")));
            record.setRemindTime(cursor.getLong(cursor.getColumnIndexOrThrow("remind_time")));
            record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
            record.setSeen(cursor.getInt(cursor.getColumnIndexOrThrow("seen")));
            record.setSync(cursor.getInt(cursor.getColumnIndexOrThrow("sync")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }
}
