/*
 * Fills a new Symptom from the sid, symptom and part columns of the current cursor row, and plugs
 * that into the inherited ListQuery via mapRow.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Symptom;

class SymptomMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    SymptomMapper(DatabaseHelper databaseHelper) {
        // The inner ListQuery superclass is instantiated on the given helper.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapSymptom(cursor);
    }

    protected Symptom mapSymptom(Cursor cursor) {
        Symptom symptom = new Symptom();
        // Any lookup failure is printed, not rethrown, so the caller gets a partly populated
        // Symptom rather than an exception.
        try {
            symptom.sid = cursor.getLong(cursor.getColumnIndexOrThrow("sid"));
            symptom.symptom = cursor.getString(cursor.getColumnIndexOrThrow("symptom"));
            symptom.part = cursor.getString(cursor.getColumnIndexOrThrow("part"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return symptom;
    }
}
