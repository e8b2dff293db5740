/*
 * Maps drug_genic rows found by DatabaseHelper.searchDrugGenics into DrugGenic objects with name,
 * letter and genicid. A read failure is printed, and the object with the fields set so far is
 * still returned.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.DrugGenic;

class DrugGenicNameQuery extends DatabaseHelper.ListQuery<DrugGenic> {
    DrugGenicNameQuery(final DatabaseHelper helper) {
        // Attaches this subclass to helper, whose database and permits the inherited query uses.
        helper.super();
    }

    @Override
    protected DrugGenic mapRow(final Cursor cursor) {
        return this.readDrugGenic(cursor);
    }
    
    protected DrugGenic readDrugGenic(final Cursor cursor) {
        final DrugGenic result = new DrugGenic();
        try {
            // Each getColumnIndexOrThrow ends the filling at the first missing column, and the
            // catch then returns the partial object.
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            result.name = cursor.getString(nameIndex);
            final int letterIndex = cursor.getColumnIndexOrThrow("letter");
            result.letter = cursor.getString(letterIndex);
            final int geniIndex = cursor.getColumnIndexOrThrow("genicid");
            result.genicid = cursor.getLong(geniIndex);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
