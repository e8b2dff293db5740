/*
 * Maps a row of the drug query into a Drug, reading did as its id along with name, letter and
 * genicid. It is built on a DrugDao, whose inner ListQuery runs the SQL under BaseDao's semaphore.
 * A missing column is printed and the partly filled object is returned.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Drug;

class DrugQuery extends BaseDao.ListQuery<Drug> {
	final DrugDao outer;
	DrugQuery(DrugDao outer) {
		outer.super();
		this.outer = outer;
	}
	
    @Override
    protected Drug mapRow(Cursor cursor) {
        return readDrug(cursor);
    }

    protected Drug readDrug(Cursor cursor){
        Drug drug = new Drug();
        try {
            drug.id = cursor.getLong(cursor.getColumnIndexOrThrow("did"));
            drug.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            drug.letter = cursor.getString(cursor.getColumnIndexOrThrow("letter"));
            drug.genicid = cursor.getLong(cursor.getColumnIndexOrThrow("genicid"));
        } catch (Exception e){
            e.printStackTrace();
        }

        return drug;
    }
}
