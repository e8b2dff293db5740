/*
 * Converts each cursor row into a DatabaseHelper.Region by reading its id, name and parent_id
 * columns, and exposes this to the inherited ListQuery as its mapRow.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

class CategoryRowMapper extends DatabaseHelper.ListQuery {
    final DatabaseHelper database;

    CategoryRowMapper(DatabaseHelper databaseHelper) {
        // Binds the inner ListQuery superclass to the given helper. ListQuery cannot be built
        // without an enclosing instance.
        databaseHelper.super();
        this.database = databaseHelper;
    }

    @Override
    protected Object mapRow(Cursor cursor) {
        return mapRegion(cursor);
    }

    protected DatabaseHelper.Region mapRegion(Cursor cursor) {
        DatabaseHelper.Region region = new DatabaseHelper.Region();
        // If one column lookup throws, the rest are skipped and the partly filled Region is still
        // returned after the stack trace is printed.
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
