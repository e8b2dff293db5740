/*
 * Holds the table and column names for the main database and builds its CREATE TABLE and CREATE
 * INDEX statements from those same names, so queries and DDL share one spelling. EsDbOpenHelper
 * runs these statements in onCreate, and its onUpgrade adds the md5 columns through the same
 * constants. A new column therefore has to appear both in the create string here and in an upgrade
 * step there with a higher version. The statements are built by concatenation, so each column
 * fragment must keep its trailing comma and space.
 */
package com.ralsadex.mhs.umeheal.db;

/************************************************************
  * Description : 数据库定义
  *
***********************************************************/
public class EsDbSchema
{
	// ---------------- sqlite Schema
	public static class EsColumns
	{
		//分类信息表
		public static class CategoryColumns
		{
			public static final String TABLE_NAME = "categorys";

			public static final String ID = "id";
			public static final String CATEGORY_ID = "category_id";
			public static final String NAME = "name";
			public static final String LANGUAGE = "language";
			public static final String UPDATE_TIME = "update_time";
		}
		
		//分类关系表
		public static class CategoryRelaColumns
		{
			public static final String TABLE_NAME = "category_rela";

			public static final String CATEGORY_ID = "category_id";
			public static final String PARENT_ID = "parent_id";
			public static final String ICON = "icon";
			public static final String UPDATE_TIME = "update_time";
		}
		
		//保健推拿服务信息
		public static class MassageColumns
		{
			public static final String TABLE_NAME = "massages";

			public static final String ID = "id";
			public static final String CURE_NO = "cure_no";
			public static final String CATEGORY_ID = "category_id";
			public static final String PROCEDURE = "procedure";
			public static final String PROVIDER = "provider";
			public static final String DURATION = "duration";
			public static final String DESC = "desc";
			public static final String INTENSITY = "intensity";
			public static final String USE = "use";
			public static final String CAUTION = "caution";
			public static final String SCORE = "score";
			public static final String EVALUATE = "evaluate";
			public static final String LANGUAGE = "language";
			public static final String LEVEL = "level";
			public static final String UPDATE_TIME = "update_time";
		}
		
		//穴位表
		public static class AcupointColumns
		{
			public static final String TABLE_NAME = "acupoints";

			public static final String ID = "id";
			public static final String CURE_ID = "cure_id";
			public static final String FILE_NAME = "file_name";
			public static final String FILE = "file";
			public static final String SEQUENCE = "sequence";
			public static final String UPDATE_TIME = "update_time";
			/**
			 * Rows that existed before the version 2 upgrade hold null in this column, because the
			 * ALTER TABLE adds it with no default.
			 */
			public static final String MD5 = "md5";//文件MD5校验
		}
		
		//程序表
		public static class ProgramColumns
		{
			public static final String TABLE_NAME = "programs";

			public static final String ID = "id";
			public static final String CURE_NO = "cure_no";
			public static final String PROVIDER = "provider";
			public static final String MODEL = "model";
			public static final String STRENGTH = "strength";
			public static final String FILE_NAME = "file_name";
			public static final String FILE = "file";
			public static final String UPDATE_TIME = "update_time";
			public static final String MD5 = "md5";//文件MD5校验
		}


	}

	/**
	 * id is an INTEGER PRIMARY KEY, so it is the row's rowid and is unique, and language defaults
	 * to 1 when an insert omits it.
	 */
	public static final String CREATE_CATEGORYS_TABLE = "CREATE TABLE '" + EsColumns.CategoryColumns.TABLE_NAME + "' ("
	        + EsColumns.CategoryColumns.ID + " INTEGER PRIMARY KEY NOT NULL, " 
	        + EsColumns.CategoryColumns.CATEGORY_ID + " INTEGER, " 
	        + EsColumns.CategoryColumns.NAME + " TEXT, " 
	        + EsColumns.CategoryColumns.LANGUAGE + " INTEGER DEFAULT 1, " 
	        + EsColumns.CategoryColumns.UPDATE_TIME + " TEXT" +
	        ")";
	
	/**
	 * category_id is the key of this table, so each category has at most one row of parent_id and
	 * icon.
	 */
	public static final String CREATE_CATEGORY_RELA_TABLE = "CREATE TABLE '" + EsColumns.CategoryRelaColumns.TABLE_NAME + "' ("
    + EsColumns.CategoryRelaColumns.CATEGORY_ID + " INTEGER PRIMARY KEY NOT NULL, " 
    + EsColumns.CategoryRelaColumns.PARENT_ID + " INTEGER, " 
    + EsColumns.CategoryRelaColumns.ICON + " TEXT, " 
    + EsColumns.CategoryRelaColumns.UPDATE_TIME + " TEXT" +
    ")";
	
	/**
	 * Besides id, cure_no is the only NOT NULL column, so an insert without it fails; when
	 * omitted, score defaults to 4.0, language to 1 and level to 0.
	 */
	public static final String CREATE_MASSAGES_TABLE = "CREATE TABLE '" + EsColumns.MassageColumns.TABLE_NAME + "' ("
        + EsColumns.MassageColumns.ID + " INTEGER PRIMARY KEY NOT NULL, "
        + EsColumns.MassageColumns.CURE_NO + " INTEGER NOT NULL, "
        + EsColumns.MassageColumns.CATEGORY_ID + " INTEGER, "
        + EsColumns.MassageColumns.PROCEDURE + " TEXT, "
        + EsColumns.MassageColumns.PROVIDER + " TEXT, "
        + EsColumns.MassageColumns.DURATION + " INTEGER, "
        + EsColumns.MassageColumns.DESC + " TEXT, "
        + EsColumns.MassageColumns.INTENSITY + " TEXT, "
        + EsColumns.MassageColumns.USE + " TEXT, "
        + EsColumns.MassageColumns.CAUTION + " TEXT, "
        + EsColumns.MassageColumns.SCORE + " FLOAT DEFAULT 4.0, "
        + EsColumns.MassageColumns.EVALUATE + " TEXT, "
        + EsColumns.MassageColumns.LANGUAGE + " INTEGER DEFAULT 1, "
        + EsColumns.MassageColumns.LEVEL + " INTEGER DEFAULT 0, "
        + EsColumns.MassageColumns.UPDATE_TIME + " TEXT" +
        ")";
	
	/**
	 * The index leads with category_id and then language, so a lookup by category, with or without
	 * a language filter, can use it, but a lookup on language alone cannot.
	 */
	public static final String CREATE_MASSAGES_CATEGORY_INDEX = "CREATE INDEX 'massages_category' ON '"+ EsColumns.MassageColumns.TABLE_NAME 
			+ "' ('"+EsColumns.MassageColumns.CATEGORY_ID +"' ASC, '"+EsColumns.MassageColumns.LANGUAGE+"' ASC)";
	
	/**
	 * Same shape as the category index, but keyed first on cure_no for lookups by cure number and
	 * language.
	 */
	public static final String CREATE_MASSAGES_CURE_INDEX = "CREATE INDEX 'massages_cure' ON '"+ EsColumns.MassageColumns.TABLE_NAME 
					+ "' ('"+EsColumns.MassageColumns.CURE_NO +"' ASC, '"+EsColumns.MassageColumns.LANGUAGE+"' ASC)";
	
	/**
	 * md5 is already in the create string, so fresh databases have it, while version 1 files gain
	 * it only through onUpgrade.
	 */
	public static final String CREATE_ACUPOINTS_TABLE = "CREATE TABLE '" + EsColumns.AcupointColumns.TABLE_NAME + "' ("
        + EsColumns.AcupointColumns.ID + " INTEGER PRIMARY KEY NOT NULL, "
        + EsColumns.AcupointColumns.CURE_ID + " INTEGER, "
        + EsColumns.AcupointColumns.FILE_NAME + " TEXT, "
        + EsColumns.AcupointColumns.FILE + " TEXT, "
        + EsColumns.AcupointColumns.SEQUENCE + " INTEGER, "
        + EsColumns.AcupointColumns.UPDATE_TIME + " TEXT, "
        + EsColumns.AcupointColumns.MD5 + " TEXT" +
        ")";
	
	/**
	 * A single-column index, so the rows for one cure_id are found without a full table scan.
	 */
	public static final String CREATE_ACUPOINTS_CURE_INDEX = "CREATE INDEX 'acupoints_cure' ON '"+ EsColumns.AcupointColumns.TABLE_NAME 
			+ "' ('"+EsColumns.AcupointColumns.CURE_ID +"' ASC)";
	
	
	/**
	 * strength defaults to 1 when an insert omits it, and md5 follows the same create-or-upgrade
	 * rule as the acupoints table.
	 */
	public static final String CREATE_PROGRAMS_TABLE = "CREATE TABLE '" + EsColumns.ProgramColumns.TABLE_NAME + "' ("
        + EsColumns.ProgramColumns.ID + " INTEGER PRIMARY KEY NOT NULL, "
        + EsColumns.ProgramColumns.CURE_NO + " INTEGER, "
        + EsColumns.ProgramColumns.PROVIDER + " TEXT, "
        + EsColumns.ProgramColumns.MODEL + " TEXT, "
        + EsColumns.ProgramColumns.STRENGTH + " INTEGER DEFAULT 1, "
        + EsColumns.ProgramColumns.FILE_NAME + " TEXT, "
        + EsColumns.ProgramColumns.FILE + " TEXT, "
        + EsColumns.ProgramColumns.UPDATE_TIME + " TEXT, "
        + EsColumns.ProgramColumns.MD5 + " TEXT" +
        ")";
	
	/**
	 * Indexes cure_no so the programs of one cure can be looked up directly.
	 */
	public static final String CREATE_PROGRAM_CURE_INDEX = "CREATE INDEX 'program_cure' ON '"+ EsColumns.ProgramColumns.TABLE_NAME 
			+ "' ('"+EsColumns.ProgramColumns.CURE_NO +"' ASC)";

}
