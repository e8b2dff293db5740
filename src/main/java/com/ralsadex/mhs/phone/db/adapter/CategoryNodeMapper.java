/*
 * Builds one DatabaseHelper.Region per cursor row from its id, name and parent_id columns, and
 * supplies that conversion to the inherited ListQuery through mapRow.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

class CategoryNodeMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    CategoryNodeMapper(DatabaseHelper databaseHelper) {
        // ListQuery is an inner class of DatabaseHelper, so its constructor has to be called on an
        // enclosing DatabaseHelper instance.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapRegion(cursor);
    }

    protected DatabaseHelper.Region mapRegion(Cursor cursor) {
        DatabaseHelper.Region region = new DatabaseHelper.Region();
        // Failures are printed, not thrown, so if a column is missing the Region comes back with
        // only the fields read before it.
        try {
            region.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            region.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            region.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parent_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return region;
    }
}
