/*
 * Maps walk rows for HealthDbHelper's reads by delegating to its readWalkRecord; helper.super()
 * binds the inner BaseQuery to that helper, whose database and semaphore query then uses.
 */
package com.ralsadex.mhs.phone.db.drink;

import android.database.Cursor;

import com.ralsadex.mhs.phone.http.bean.healthapps.WalkRecord;

class WalkQuery extends HealthDbHelper.BaseQuery<WalkRecord> {
    final HealthDbHelper helper;

    WalkQuery(HealthDbHelper helper) {
        helper.super();
        this.helper = helper;
    }

    @Override
    protected WalkRecord mapRow(Cursor cursor) {
        return readWalk(cursor);
    }

    protected WalkRecord readWalk(Cursor cursor) {
        return helper.readWalkRecord(cursor);
    }
}
