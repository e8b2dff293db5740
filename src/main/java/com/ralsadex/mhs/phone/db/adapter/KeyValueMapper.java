/*
 * Maps each cursor row to a KeyValue for the inherited ListQuery by renaming the columns: _id
 * stays _id, did becomes id, name becomes key and vendor becomes value.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.KeyValue;

class KeyValueMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    KeyValueMapper(DatabaseHelper databaseHelper) {
        // Creates the inner ListQuery superclass on the given helper.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapKeyValue(cursor);
    }

    protected KeyValue mapKeyValue(Cursor cursor) {
        KeyValue keyValue = new KeyValue();
        // Example: a row with _id 3 and did 7 whose vendor column is missing gives _id 3, id 7 and
        // a key from name. Value stays unset and the exception is only printed.
        try {
            keyValue._id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            keyValue.id = cursor.getLong(cursor.getColumnIndexOrThrow("did"));
            keyValue.key = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            keyValue.value = cursor.getString(cursor.getColumnIndexOrThrow("vendor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyValue;
    }
}
