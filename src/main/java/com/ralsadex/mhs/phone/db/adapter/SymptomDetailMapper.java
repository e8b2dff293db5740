/*
 * Reads a cursor row's sid, symptom and part columns into a new Symptom and returns it to the
 * inherited ListQuery through mapRow.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Symptom;

class SymptomDetailMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    SymptomDetailMapper(DatabaseHelper databaseHelper) {
        // Because ListQuery is an inner class, its constructor runs against the supplied
        // DatabaseHelper.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapSymptom(cursor);
    }

    protected Symptom mapSymptom(Cursor cursor) {
        Symptom symptom = new Symptom();
        // A missing column stops the reads at that point. The stack trace is printed, and the
        // Symptom is returned with only the fields set before it.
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
