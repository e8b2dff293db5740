/*
 * Creates one Symptom per cursor row from the sid, symptom and part columns, and serves as the row
 * converter for the inherited ListQuery.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Symptom;

class SymptomListMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    SymptomListMapper(DatabaseHelper databaseHelper) {
        // Supplies the enclosing DatabaseHelper that the inner ListQuery superclass requires.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapSymptom(cursor);
    }

    protected Symptom mapSymptom(Cursor cursor) {
        Symptom symptom = new Symptom();
        // Exceptions are caught and printed. Fields after a failing column stay unset, yet the
        // object is still returned.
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
