/*
 * Keeps two tables in push.sqlite: push_message, keyed by the message id, which serves both for
 * deduplication and as the pull cursor, and push_notice, an append-only log of notices whose
 * readed flag starts at 0. Every public method synchronizes on the adapter and opens the database
 * lazily through its OpenHelper; close releases it, and a later call opens it again.
 */
package com.ralsadex.mhs.phone.db.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the push messages already handled (so a message delivered twice, by the push
 * service and by the pull, is handled once) and of the notices that service pushes carry.
 */
public class PushDBAdapter {

	/** Notice types: the custom_content.type of a pushed message with service data. */
	public static final int TYPE_CONSULT = 1;
	public static final int TYPE_ORDER = 2;
	public static final int TYPE_RECORD = 3;
	public static final int TYPE_LOGOUT = 4;

	private static final String DATABASE_NAME = "push.sqlite";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_MESSAGE = "push_message";
	private static final String TABLE_NOTICE = "push_notice";

	private final OpenHelper helper;

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// id is the primary key without AUTOINCREMENT, so the message id itself is the row id
			// and a repeated insert collides.
			db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (id INTEGER PRIMARY KEY NOT NULL, src TEXT, receive_time INTEGER)");
			db.execSQL("CREATE TABLE " + TABLE_NOTICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, type INTEGER, uid INTEGER,"
					+ " ref_id INTEGER, description TEXT, ext TEXT, create_time INTEGER, readed INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public PushDBAdapter(Context context) {
		// Uses the application context so the helper does not hold the caller's Activity or
		// Service.
		helper = new OpenHelper(context.getApplicationContext());
	}

	/**
	 * Stores a message by its id. Returns false when a message with that id was stored before.
	 */
	public synchronized boolean saveMessage(long id, String src) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("src", src);
		values.put("receive_time", System.currentTimeMillis());
		// CONFLICT_IGNORE makes a duplicate id return -1 instead of throwing; since other insert
		// errors also return -1, false does not prove the id was seen before.
		return helper.getWritableDatabase().insertWithOnConflict(TABLE_MESSAGE, null, values,
				SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/**
	 * The pull cursor: the id of the latest stored message (ids grow with time), "" when none.
	 */
	public synchronized String getLastTimestamp() {
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT MAX(id) FROM " + TABLE_MESSAGE, null);
		try {
			// MAX over an empty table yields one NULL row, hence the isNull check: ids 100 and 250
			// give "250", no rows give "".
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return String.valueOf(cursor.getLong(0));
			}
			return "";
		} finally {
			cursor.close();
		}
	}

	/**
	 * Appends one notice row on every call, with no duplicate check; create_time is the device
	 * clock in milliseconds.
	 */
	public synchronized void saveNotice(int type, int uid, long refId, String description, String ext) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("uid", uid);
		values.put("ref_id", refId);
		values.put("description", description);
		values.put("ext", ext);
		values.put("create_time", System.currentTimeMillis());
		helper.getWritableDatabase().insert(TABLE_NOTICE, null, values);
	}

	public synchronized void close() {
		helper.close();
	}
}
