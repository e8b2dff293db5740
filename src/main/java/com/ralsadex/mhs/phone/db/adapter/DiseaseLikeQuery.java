/*
 * Maps rows from DatabaseHelper.searchDiseasesByName into Disease objects with did, name and
 * letter. A read failure is printed, and the object with whatever fields were already set is still
 * added to the result.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Disease;

class DiseaseLikeQuery extends DatabaseHelper.ListQuery<Disease> {
    DiseaseLikeQuery(final DatabaseHelper helper) {
        // The qualified super call attaches this subclass to helper, which supplies the readable
        // database.
        helper.super();
    }

    @Override
    protected Disease mapRow(final Cursor cursor) {
        return this.readDisease(cursor);
    }
    
    protected Disease readDisease(final Cursor cursor) {
        final Disease result = new Disease();
        try {
            final int didIndex = cursor.getColumnIndexOrThrow("did");
            result.did = cursor.getLong(didIndex);
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            result.name = cursor.getString(nameIndex);
            // getColumnIndex does not throw for a missing column, so only the getString after it
            // can fail here, and the catch keeps did and name.
            final int letterIndex = cursor.getColumnIndex("letter");
            result.letter = cursor.getString(letterIndex);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
