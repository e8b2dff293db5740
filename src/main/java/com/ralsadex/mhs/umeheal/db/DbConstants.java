/*
 * Holds the SQL that creates the two program tables, the column names the DAO reads and writes,
 * and the 0/1 values of the sync column. It also has lookups that turn a program uuid from 1 to 6
 * into a script file name or a localized display name. The table classes and the CREATE statements
 * must list the same columns, because CustomDao reads rows by these names and CustomDbHelper runs
 * the statements once, when the database is first created.
 */
package com.ralsadex.mhs.umeheal.db;

import android.content.Context;

import com.ralsadex.mhs.umeheal.R;

public class DbConstants {

	/**
	 * _id is the local id SQLite assigns on insert, and serv_id holds the server's id for the same
	 * program. sync is declared BOOL, but the DAO only ever writes 0 or 1 into it.
	 */
	public static final String CREATE_CUSTOM_PROGRAM_TABLE = 
			"CREATE TABLE " + Tables.CustomProgramColumns.TABLE_NAME + " ( "
	        + Tables.CustomProgramColumns.ID	+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
	        + Tables.CustomProgramColumns.SERV_ID + " INTEGER, "
	        
	        + Tables.CustomProgramColumns.CREATE_TIME + " INTEGER, " 
	        + Tables.CustomProgramColumns.UPDATE_TIME + " INTEGER, "
	        + Tables.CustomProgramColumns.STATE   + " INTEGER, " 
	        + Tables.CustomProgramColumns.SYNC    + " BOOL, " 
	        + Tables.CustomProgramColumns.USER_ID + " INTEGER, " 
	        + Tables.CustomProgramColumns.NAME + " TEXT, "
	        + Tables.CustomProgramColumns.FILE_NAME + " TEXT" 
	        + ")";

	/**
	 * custom_id links an item to the _id of its custom_program row. There is no foreign key, so
	 * CustomDao deletes items itself when it deletes a program.
	 */
	public static final String CREATE_PROGRAM_ITEM_TABLE = 
            "CREATE TABLE " + Tables.ProgramItemColumns.TABLE_NAME + " ( "
            + Tables.ProgramItemColumns.ID    + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + Tables.ProgramItemColumns.SERV_ID + " INTEGER, "
            + Tables.ProgramItemColumns.CUSTOM_ID + " INTEGER, "
            
            + Tables.ProgramItemColumns.STATE + " INTEGER, "
            + Tables.ProgramItemColumns.SKILL_UUID + " INTEGER, "
            + Tables.ProgramItemColumns.STRENGTH + " INTEGER, "
            + Tables.ProgramItemColumns.DURATION + " INTEGER"
            + ")";

	public static class Tables {
		public static class CustomProgramColumns {
			public static final String TABLE_NAME = "custom_program";
			
			public static final String ID       = "_id";     // int
			public static final String SERV_ID  = "serv_id"; // int
			
			public static final String CREATE_TIME = "create_time"; // int
			public static final String UPDATE_TIME = "update_time"; // int
			public static final String STATE = "state"; // int
			public static final String SYNC  = "sync"; // int
			public static final String USER_ID   = "user_id"; // int
			public static final String NAME   = "name"; // text
			public static final String FILE_NAME = "file_name"; // text
		}
		
		public static class ProgramItemColumns {
            public static final String TABLE_NAME = "program_item";
            
            public static final String ID = "_id";      // long
            public static final String SERV_ID = "serv_id";// long
            public static final String CUSTOM_ID = "custom_id";// long
            public static final String STATE = "state";    // int
            public static final String SKILL_UUID = "skill_uuid"; // int
            public static final String STRENGTH = "strength"; // int
            public static final String DURATION = "duration"; // int
        }
	}

	/**
	 * Values written to and compared against the sync column. listUnsynced filters on UNSYNCED,
	 * and getLatestUpdateTime on SYNCED.
	 */
	public static class SyncState {
		public static final int UNSYNCED = 0;
		public static final int SYNCED = 1;
	}
	
	/**
	 * Maps a program uuid to its script file; any other value returns null.
	 */
	public static String getScriptFile(int programUuid) {
        String fileName = null;
        switch (programUuid) {
        case 1:
            fileName = "acupunctu.lok";
            break;
        case 2:
            fileName = "scrapping.lok";
            break;
        case 3:
            fileName = "twist.lok";
            break;
        case 4:
            fileName = "press.lok";
            break;
        case 5:
            fileName = "pound_SF.lok";
            break;
        case 6:
            fileName = "pound.lok";
            break;
        }
        return fileName;
    }

    /**
     * Uses the same uuid numbering as getScriptFile, so a uuid's file and display name come from
     * matching cases. The name is read from string resources, hence the Context, and any uuid
     * outside 1 to 6 gives null.
     */
    public static String getScriptName(int programUuid, Context context) {
        String name = null;
        switch (programUuid) {
        case 1:
            name = context.getString(R.string.device_custom_script1);
            break;
        case 2:
            name = context.getString(R.string.device_custom_script2);
            break;
        case 3:
            name = context.getString(R.string.device_custom_script3);
            break;
        case 4:
            name = context.getString(R.string.device_custom_script4);
            break;
        case 5:
            name = context.getString(R.string.device_custom_script5);
            break;
        case 6:
            name = context.getString(R.string.device_custom_script6);
            break;
        }
        return name;
    }
}
