/*
 * Creates and migrates the main local SQLite database named by the constants below, running the
 * DDL strings held in EsDbSchema. On a fresh install, onCreate builds every table and index at
 * version 2 directly, so the md5 columns already exist. onUpgrade only runs for files created at
 * an older version, and it adds those columns.
 */
package com.ralsadex.mhs.umeheal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/************************************************************
  * Description : 数据库管理
  *
***********************************************************/
public class EsDbOpenHelper extends SQLiteOpenHelper
{
	public final static String DATABASE_NAME = "esdb.sqlite";
	public final static Integer DATABASE_VERSION = 2;
	
	public EsDbOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
    public void onCreate(SQLiteDatabase db)
    {
		db.execSQL(EsDbSchema.CREATE_CATEGORYS_TABLE);					
		db.execSQL(EsDbSchema.CREATE_CATEGORY_RELA_TABLE);
		db.execSQL(EsDbSchema.CREATE_MASSAGES_TABLE);
		db.execSQL(EsDbSchema.CREATE_MASSAGES_CATEGORY_INDEX);
		db.execSQL(EsDbSchema.CREATE_MASSAGES_CURE_INDEX);
		db.execSQL(EsDbSchema.CREATE_ACUPOINTS_TABLE);
		db.execSQL(EsDbSchema.CREATE_ACUPOINTS_CURE_INDEX);
		db.execSQL(EsDbSchema.CREATE_PROGRAMS_TABLE);
		db.execSQL(EsDbSchema.CREATE_PROGRAM_CURE_INDEX);
    }

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
		// A version 1 file lacks the md5 columns on acupoints and programs, so adding them here
		// makes upgraded files match what onCreate builds.
		if(oldVersion < 2) {
			db.execSQL("ALTER TABLE "+EsDbSchema.EsColumns.AcupointColumns.TABLE_NAME +" ADD COLUMN " + EsDbSchema.EsColumns.AcupointColumns.MD5 + " TEXT");
			db.execSQL("ALTER TABLE "+EsDbSchema.EsColumns.ProgramColumns.TABLE_NAME +" ADD COLUMN " + EsDbSchema.EsColumns.ProgramColumns.MD5+ " TEXT");
		}
    }
}
