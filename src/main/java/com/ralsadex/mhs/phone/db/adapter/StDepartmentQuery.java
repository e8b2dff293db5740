/*
 * Maps a standard_department row into a StDepartment, reading did, name, parent_id and level by
 * column name. It uses getColumnIndex and has no catch, so a failure goes up to ListQuery.query,
 * which keeps the rows mapped before it. The letter column is used for sorting only and is not
 * read.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.StDepartment;

class StDepartmentQuery extends BaseDao.ListQuery<StDepartment> {
	final StDepartmentDao outer;
	StDepartmentQuery(StDepartmentDao outer) {
		outer.super();
		this.outer = outer;
	}
	
    @Override
    protected StDepartment mapRow(Cursor cursor) {
        return readStDepartment(cursor);
    }

    protected StDepartment readStDepartment(Cursor cursor){
        StDepartment std = null;

        if (cursor != null){
            std = new StDepartment();
            std.did = cursor.getLong(cursor.getColumnIndex("did"));
            std.name = cursor.getString(cursor.getColumnIndex("name"));
            std.parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
            std.level = cursor.getLong(cursor.getColumnIndex("level"));
        }

        return std;
    }
}
