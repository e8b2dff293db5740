/*
 * Local store of user messages in a database and table both named msg, at schema version 1.
 * onCreate builds the table and an index on time. saveMessage copies its arguments into a
 * MyMessage and writes it through MessageInserter. The read methods go through CountQuery and
 * MessageQuery, and each of these opens and closes the database per call.
 */
package com.ralsadex.mhs.umeheal.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class MessageDb extends AbstractDbHelper {

	public MessageDb(Context context) {
		super(context, "msg", 1);
	}

	/****** 引用相关的表格对象 ******/

	public static String CREATE_INDEX_SQL;

	/**
	 * Rows for one uid come back newest first, ordered by time, the column that holds each
	 * MyMessage.ts.
	 */
	private final String QUERY_BY_UID_FORMAT = "SELECT * FROM %s where uid=%d order by time desc";

	public static String TABLE_NAME = "msg";

	public static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS '"
			+ MessageDb.TABLE_NAME + "' ('_id' INTEGER PRIMARY KEY "
			+ "AUTOINCREMENT NOT NULL, 'uid' INTEGER, 'type' INTEGER, 'time' INTEGER, "
			+ "'title' TEXT, 'url' TEXT, " + "'msg' TEXT" + ")";

	static {
		MessageDb.CREATE_INDEX_SQL = "CREATE INDEX IF NOT EXISTS msg_idx "
				+ "ON msg (time ASC)";
	}

	public Integer countBetween(int begin, long year, long month) {
		// Counts rows whose time is at or after year and before month; querySingle yields null if
		// the query fails.
		String sql = "SELECT count(_id) as count FROM %s where time >= %d and time < %d";
		return (Integer) new CountQuery(this).querySingle(sql,
				MessageDb.TABLE_NAME, year, month);
	}

	public List<MyMessage> getMessagesByUid(long uid) {
		return new MessageQuery(this).query(QUERY_BY_UID_FORMAT, TABLE_NAME,
				uid);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(MessageDb.CREATE_TABLE_SQL);
		db.execSQL(MessageDb.CREATE_INDEX_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void saveMessage(long uid, int type, long timestamp, String title,
			String msg, String url) {

		MessageInserter inserter = new MessageInserter(this);
		MyMessage message = new MyMessage();
		message.uid = uid;
		message.type = type;
		message.ts = timestamp;
		message.title = title;
		message.msg = msg;
		message.url = url;

		inserter.insert(message);
	}
}
