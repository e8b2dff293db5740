/*
 * Maps each joined drug and drug_genic row for DatabaseHelper.searchDrugClassifies into a Drug
 * that holds only id, taken from did, and companyName, taken from vendor. The other fields keep
 * the values a new Drug starts with. A read failure is printed, and the partial Drug is kept.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.Drug;

class DrugListQuery extends DatabaseHelper.ListQuery<Drug> {
    DrugListQuery(final DatabaseHelper helper) {
        // Binds this subclass to helper, which opens the database for query.
        helper.super();
    }

    @Override
    protected Drug mapRow(final Cursor cursor) {
        return this.readDrug(cursor);
    }
    
    protected Drug readDrug(final Cursor cursor) {
        final Drug result = new Drug();
        try {
            final int didIndex = cursor.getColumnIndexOrThrow("did");
            result.id = cursor.getLong(didIndex);
            final int vendorIndex = cursor.getColumnIndexOrThrow("vendor");
            result.companyName = cursor.getString(vendorIndex);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
