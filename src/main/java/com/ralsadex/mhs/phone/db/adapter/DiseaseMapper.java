/*
 * Turns each cursor row into a Disease from its did, name and letter columns, and passes it to the
 * inherited ListQuery through mapRow.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Disease;

class DiseaseMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    DiseaseMapper(DatabaseHelper databaseHelper) {
        // Qualified superclass call: the inner ListQuery is created on this DatabaseHelper.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapDisease(cursor);
    }

    protected Disease mapDisease(Cursor cursor) {
        Disease disease = new Disease();
        try {
            disease.did = cursor.getLong(cursor.getColumnIndexOrThrow("did"));
            disease.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // Unlike did and name, letter is looked up with getColumnIndex, which returns -1
            // instead of throwing when the column is absent.
            disease.letter = cursor.getString(cursor.getColumnIndex("letter"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return disease;
    }
}
