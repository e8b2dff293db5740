/*
 * Maps a cursor row onto a Drug for the inherited ListQuery. The did column goes into Drug.id, and
 * name, letter and genicid go into fields of the same name.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Drug;

class DrugMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    DrugMapper(DatabaseHelper databaseHelper) {
        // The inner ListQuery superclass needs the enclosing DatabaseHelper supplied here.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapDrug(cursor);
    }

    protected Drug mapDrug(Cursor cursor) {
        Drug drug = new Drug();
        try {
            // The first failing lookup ends the mapping, prints the trace and returns the Drug
            // holding whatever fields were set before it.
            drug.id = cursor.getLong(cursor.getColumnIndexOrThrow("did"));
            drug.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            drug.letter = cursor.getString(cursor.getColumnIndexOrThrow("letter"));
            drug.genicid = cursor.getLong(cursor.getColumnIndexOrThrow("genicid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drug;
    }
}
