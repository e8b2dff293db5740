/*
 * Opens a separate strength database at version 1 and creates its single table from
 * StrengthSchema. onUpgrade does nothing, so any change to that table needs a higher version and
 * an upgrade step here.
 */
package com.ralsadex.mhs.umeheal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 按摩强度
 * 
 *
 */
public class StrengthOpenHelper extends SQLiteOpenHelper
{
	public final static String DATABASE_NAME = "strength.sqlite";
	public final static Integer DATABASE_VERSION = 1;
	
	public StrengthOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
    public void onCreate(SQLiteDatabase db)
    {
		db.execSQL(StrengthSchema.CREATE_STRENGTHS_TABLE);					
    }

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
