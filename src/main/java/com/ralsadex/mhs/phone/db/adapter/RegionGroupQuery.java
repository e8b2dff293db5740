/*
 * Maps the top-level region rows read by DatabaseHelper.getRootRegions into RegionGroup objects
 * holding id and name only. parent_id is not read, because the query selects only rows whose
 * parent_id is 0. A failed read is printed, and the partly filled group still joins the list.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

class RegionGroupQuery extends DatabaseHelper.ListQuery<DatabaseHelper.RegionGroup> {
    RegionGroupQuery(final DatabaseHelper helper) {
        // Binds this subclass to helper, which supplies the database for query.
        helper.super();
    }

    @Override
    protected DatabaseHelper.RegionGroup mapRow(final Cursor cursor) {
        return this.readRegionGroup(cursor);
    }
    
    protected DatabaseHelper.RegionGroup readRegionGroup(final Cursor cursor) {
        final DatabaseHelper.RegionGroup result = new DatabaseHelper.RegionGroup();
        try {
            final int idIndex = cursor.getColumnIndexOrThrow("id");
            result.id = cursor.getLong(idIndex);
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            result.name = cursor.getString(nameIndex);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
