/*
 * Maps a row into a DrugGenic, reading name, letter and genicid by column name. It runs inside the
 * inner ListQuery of DatabaseHelper, so instances are built with outer.super(). A missing column
 * is printed and the partly filled object is returned.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.DrugGenic;

class DrugGenicQuery extends DatabaseHelper.ListQuery<DrugGenic> {
	final DatabaseHelper outer;
	DrugGenicQuery(DatabaseHelper outer) {
		outer.super();
		this.outer = outer;
	}
	
    @Override
    protected DrugGenic mapRow(Cursor cursor) {
        return readDrugGenic(cursor);
    }

    protected DrugGenic readDrugGenic(Cursor cursor){
        DrugGenic drugGenic = new DrugGenic();
        try {
            drugGenic.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            drugGenic.letter = cursor.getString(cursor.getColumnIndexOrThrow("letter"));
            drugGenic.genicid = cursor.getLong(cursor.getColumnIndexOrThrow("genicid"));
        } catch (Exception e){
            e.printStackTrace();
        }

        return drugGenic;
    }
}
