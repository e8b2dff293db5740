/*
 * Names the strengths table and its columns, and builds the CREATE TABLE string that
 * StrengthOpenHelper runs on first open and that UserStrengthDao's queries rely on.
 */
package com.ralsadex.mhs.umeheal.db;

/**
 * 
 *
 * 按摩强度数据库定义
 * 
 */
public class StrengthSchema 
{
	//---------------- sqlite Schema
	public static class StrengthColumns 
	{
		public static class UserStrengthColumn 
		{
			public final static String TABLE_NAME = "strengths";
			public final static String ID = "_id";
			public final static String CURE_NO = "cure_no";
			public final static String MODEL = "model";
			public final static String USER_ID = "user_id";
			public final static String USER_STRENGTH = "user_strength";
			public final static String UPDATE_TIME = "update_time";//最近更新时间
			public final static String SYNC = "sync";//已同步
		}
	}
		
	/**
	 * _id is AUTOINCREMENT, so the ids of deleted rows are not handed out again. user_strength
	 * defaults to 1 and sync to 0, so a row inserted without them counts as unsynced. No unique
	 * constraint covers user, cure and model, so keeping one row per combination depends on the
	 * DAO looking a row up before it inserts.
	 */
	public final static String CREATE_STRENGTHS_TABLE	= "CREATE TABLE '" + StrengthColumns.UserStrengthColumn.TABLE_NAME + "' ("
			+ StrengthColumns.UserStrengthColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "  
            + StrengthColumns.UserStrengthColumn.CURE_NO + " INTEGER, "
            + StrengthColumns.UserStrengthColumn.MODEL + " TEXT, " 
            + StrengthColumns.UserStrengthColumn.USER_ID + " INTEGER, " 
            + StrengthColumns.UserStrengthColumn.USER_STRENGTH + " INTEGER DEFAULT 1,"
            + StrengthColumns.UserStrengthColumn.UPDATE_TIME + " TEXT,"
            + StrengthColumns.UserStrengthColumn.SYNC + " INTEGER DEFAULT 0" +
            ")";
}
