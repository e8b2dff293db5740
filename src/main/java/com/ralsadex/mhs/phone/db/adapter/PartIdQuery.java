/*
 * Maps the single row used by DatabaseHelper.findPartId to its pid as a Long. It returns null when
 * the column is missing or the read throws, and SingleQuery already returns null when no row
 * matches.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

class PartIdQuery extends DatabaseHelper.SingleQuery<Long> {
    PartIdQuery(final DatabaseHelper helper) {
        helper.super();
    }

    @Override
    protected Long mapRow(final Cursor c) {
        return this.readPartId(c);
    }

    protected Long readPartId(final Cursor cursor) {
        Long result = null;
        try {
            final int pidIndex = cursor.getColumnIndexOrThrow("pid");
            result = cursor.getLong(pidIndex);
            return result;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return result;
        }
    }
}
