/*
 * Opens the custom.sqlite database at schema version 1. When the file is first created, it builds
 * the custom_program and program_item tables from the statements in DbConstants.
 */
package com.ralsadex.mhs.umeheal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomDbHelper extends SQLiteOpenHelper {

    public final static Integer DB_VERSION = 1;
    public final static String DB_NAME = "custom.sqlite";

    public CustomDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbConstants.CREATE_CUSTOM_PROGRAM_TABLE);
        db.execSQL(DbConstants.CREATE_PROGRAM_ITEM_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }
}
