/*
 * Maps a standard_disease row into a StDisease, reading _id as its id along with name, parent_id
 * and level. It looks columns up with getColumnIndex and has no catch, so any exception goes up to
 * ListQuery.query. The null check returns null only for a null cursor.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.StDisease;

class StDiseaseQuery extends BaseDao.ListQuery<StDisease> {
	final StDiseaseDao outer;
	StDiseaseQuery(StDiseaseDao outer) {
		outer.super();
		this.outer = outer;
	}
	
    @Override
    protected StDisease mapRow(Cursor cursor) {
        return readStDisease(cursor);
    }

    protected StDisease readStDisease(Cursor cursor){
        StDisease std = null;

        if (cursor != null){
            std = new StDisease();
            std.id = cursor.getLong(cursor.getColumnIndex("_id"));
            std.name = cursor.getString(cursor.getColumnIndex("name"));
            std.parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
            std.level = cursor.getLong(cursor.getColumnIndex("level"));
        }

        return std;
    }
}
