package com.ralsadex.mhs.phone.database;

/**
 * Table definitions of the framework's own databases.
 */
public class DbSchema {
	/**
	 * Search keywords per page type; (type, key) is unique, date is the last use.
	 */
	public static final String CREATE_SEARCH_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS search_history ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			+ "type TEXT, "
			+ "key TEXT, "
			+ "date TEXT)";
}
