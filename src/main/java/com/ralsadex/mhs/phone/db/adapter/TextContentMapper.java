/*
 * Reads the text column of each cursor row as a String for the inherited ListQuery.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

class TextContentMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    TextContentMapper(DatabaseHelper databaseHelper) {
        // Constructs the inner ListQuery superclass on this helper.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapText(cursor);
    }

    protected String mapText(Cursor cursor) {
        String str = "";
        // Any exception, such as a missing text column, is printed and the empty string is
        // returned instead.
        try {
            return cursor.getString(cursor.getColumnIndexOrThrow("text"));
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
}
