/*
 * SQL for the local log table of collected records: an auto-increment id, ts, tag, action and msg.
 * Both statements use "if not exists", so running them on every open leaves existing data alone,
 * and the ts index serves time-ordered reads.
 */
package com.ralsadex.mhs.phone.collection;

public class DbSchema {
	public static class LogTable {
		public static String tableName = "bclog";
	}
	
	public static class Tables {
        /**
         * Built once when Tables is initialized, so reassigning LogTable.tableName later does not
         * change these statements.
         */
        public static String createTable = "create table if not exists '"
        		+ LogTable.tableName + "' ("
            + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
        		+ ", 'ts' INTEGER"
        		+ ", 'tag' TEXT"
        		+ ", 'action' TEXT"
        		+ ", 'msg' TEXT"
            + ")";
        public static String createIndex = "create index if not exists 'bclog_ts_asc' ON '"
        		+ LogTable.tableName + "' ('ts' ASC)";
	}
}
