/*
 * Maps child region rows for DatabaseHelper.getChildRegionsByParent into Region objects with id,
 * name and parentId. parentId is the key that method groups by, so a read that fails before
 * parent_id leaves it null, and the region lands under a null key, which HashMap allows.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

class RegionQuery extends DatabaseHelper.ListQuery<DatabaseHelper.Region> {
    RegionQuery(final DatabaseHelper helper) {
        // Binds this subclass to helper, which supplies the database and permits for query.
        helper.super();
    }

    @Override
    protected DatabaseHelper.Region mapRow(final Cursor cursor) {
        return this.readRegion(cursor);
    }
    
    protected DatabaseHelper.Region readRegion(final Cursor cursor) {
        final DatabaseHelper.Region result = new DatabaseHelper.Region();
        try {
            final int idIndex = cursor.getColumnIndexOrThrow("id");
            result.id = cursor.getLong(idIndex);
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            result.name = cursor.getString(nameIndex);
            // parent_id is read last, so an earlier failure also leaves parentId unset.
            final int parentIdIndex = cursor.getColumnIndexOrThrow("parent_id");
            result.parentId = cursor.getLong(parentIdIndex);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
