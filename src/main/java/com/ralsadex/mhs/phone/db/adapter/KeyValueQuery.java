/*
 * Maps a row into a KeyValue for DatabaseHelper queries. _id goes to _id, genicid to id, and name
 * to key, so the source rows must have all three columns. A missing one is printed and the partly
 * filled object is returned.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.KeyValue;

class KeyValueQuery extends DatabaseHelper.ListQuery<KeyValue> {
	final DatabaseHelper outer;
	KeyValueQuery(DatabaseHelper outer) {
		outer.super();
		this.outer = outer;
	}
	
    @Override
    protected KeyValue mapRow(Cursor cursor) {
        return readKeyValue(cursor);
    }

    protected KeyValue readKeyValue(Cursor cursor){
        KeyValue kv = new KeyValue();
        try {
        	kv._id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        	kv.id = cursor.getLong(cursor.getColumnIndexOrThrow("genicid"));
        	kv.key = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        }catch (Exception e){
            e.printStackTrace();
        }

        return kv;
    }
}
