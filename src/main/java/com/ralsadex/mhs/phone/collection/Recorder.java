/*
 * Buffers behavior events in a local SQLite table and counts failed uploads in SharedPreferences.
 * queryRecords remembers the highest id it returned, and clearRecords deletes only up to that id
 * and resets the failure count that incFailureCount raises. Every public method synchronizes on
 * the instance, so separate Recorder objects do not exclude each other even though they open the
 * same database file.
 */
package com.ralsadex.mhs.phone.collection;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores behavior events in the bclog table (DbSchema) until they are uploaded. It runs in every
 * page resume and pause, so no method throws: a database failure loses the event or returns an
 * empty list.
 */
public class Recorder {
	private static final String DB_NAME = "bclog.db";
	private static final int DB_VERSION = 1;
	private static final String PREFS_NAME = "bclog";
	private static final String KEY_FAILURE_COUNT = "failure_count";

	/**
	 * One stored event.
	 */
	public static class Record {
		public Long id;
		public Long timestamp;
		public String tag;
		public String action;
		public String msg;
	}

	private final Context context;
	private final LogDbHelper helper;
	/**
	 * Highest id returned by the last queryRecords; clearRecords deletes up to it, so events
	 * recorded during an upload are kept.
	 */
	private long lastQueriedId = -1;

	public Recorder(Context context) {
		// Keeps the application context when there is one, so a Recorder made from an Activity
		// does not hold that Activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.helper = new LogDbHelper(this.context);
	}

	/**
	 * Appends one event stamped with the current time. Only the newest BehaviorCollection.maxRecords
	 * rows are kept.
	 */
	public synchronized void record(String tag, String action, String msg) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("ts", System.currentTimeMillis());
			values.put("tag", tag);
			values.put("action", action);
			values.put("msg", msg);
			long id = db.insert(DbSchema.LogTable.tableName, null, values);
			// insert returns -1 on failure, which skips the trim. With maxRecords 500, row id 503
			// deletes ids up to 3 and leaves ids 4 to 503, the newest 500, as long as ids were
			// assigned without gaps.
			if (id > BehaviorCollection.maxRecords) {
				db.delete(DbSchema.LogTable.tableName, "_id <= ?",
						new String[] { String.valueOf(id - BehaviorCollection.maxRecords) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored events, oldest first, at most BehaviorCollection.maxRecords of them.
	 */
	public synchronized List<Record> queryRecords() {
		List<Record> records = new ArrayList<Record>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// Oldest first by timestamp, ties broken by id, capped at maxRecords rows per call.
			cursor = db.query(DbSchema.LogTable.tableName, new String[] { "_id", "ts", "tag", "action", "msg" },
					null, null, null, null, "ts ASC, _id ASC", String.valueOf(BehaviorCollection.maxRecords));
			while (cursor.moveToNext()) {
				Record r = new Record();
				r.id = cursor.getLong(0);
				r.timestamp = cursor.getLong(1);
				r.tag = cursor.getString(2);
				r.action = cursor.getString(3);
				r.msg = cursor.getString(4);
				records.add(r);
				// lastQueriedId only grows; it is never lowered after a delete.
				if (r.id > lastQueriedId) {
					lastQueriedId = r.id;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return records;
	}

	/**
	 * Deletes the events returned by the last queryRecords and resets the failure count.
	 */
	public synchronized void clearRecords() {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Before any queryRecords, lastQueriedId is -1 and nothing is deleted. The failure
			// count is reset only when the delete did not throw.
			db.delete(DbSchema.LogTable.tableName, "_id <= ?", new String[] { String.valueOf(lastQueriedId) });
			prefs().edit().putInt(KEY_FAILURE_COUNT, 0).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts one more failed upload since the last successful one and returns the new count.
	 */
	public synchronized int incFailureCount() {
		// Starts at 1 so that, if preferences fail, the caller still sees this failure counted
		// once.
		int count = 1;
		try {
			count = prefs().getInt(KEY_FAILURE_COUNT, 0) + 1;
			prefs().edit().putInt(KEY_FAILURE_COUNT, count).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static class LogDbHelper extends SQLiteOpenHelper {
		LogDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when bclog.db does not exist yet; the table and index statements come from
			// DbSchema.Tables.
			db.execSQL(DbSchema.Tables.createTable);
			db.execSQL(DbSchema.Tables.createIndex);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
