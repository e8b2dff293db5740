/*
 * Returns each cursor row's text column as a String, acting as the row converter of the inherited
 * ListQuery.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

class TextMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    TextMapper(DatabaseHelper databaseHelper) {
        // ListQuery is inner to DatabaseHelper and needs this enclosing instance.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapText(cursor);
    }

    protected String mapText(Cursor cursor) {
        String str = "";
        // When the lookup or read throws, the trace is printed and the empty string is returned in
        // place of the value.
        try {
            return cursor.getString(cursor.getColumnIndexOrThrow("text"));
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
}
