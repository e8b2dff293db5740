/*
 * Base SQLiteOpenHelper whose inner classes each wrap one database operation in the same pattern:
 * open the database, run the statement (writes inside a transaction), print any exception instead
 * of throwing it, and close the database in finally. Concrete subclasses supply only the table
 * name, the mapping from an item to ContentValues, or the mapping from a cursor row to an item.
 * The inner classes are non-static, so a subclass instance must be built against a helper, as
 * MessageInserter does with paramMessageDb.super().
 */
package com.ralsadex.mhs.umeheal.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDbHelper extends SQLiteOpenHelper {

	public AbstractDbHelper(Context context, String name, int version) {
		// Passing null as the factory makes SQLite use its default cursor factory.
		super(context, name, null, version);
	}

	protected abstract class BatchInserter<T> {
		/**
		 * All items go into one transaction, so the whole list gets a single commit instead of one
		 * per row; an empty list opens and closes the database with nothing inserted.
		 */
		public void insertAll(List<T> items) {
			SQLiteDatabase db = null;
			try {
				db = getWritableDatabase();
				db.beginTransaction();
				for (T item : items) {
					db.insert(getTableName(), null, toContentValues(item));
				}
				db.setTransactionSuccessful();
				db.endTransaction();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}

		protected abstract String getTableName();

		protected abstract ContentValues toContentValues(T item);
	}

	protected abstract class Inserter<T> {
		public void insert(T item) {
			SQLiteDatabase db = null;
			try {
				db = getWritableDatabase();
				db.beginTransaction();
				db.insert(getTableName(), null, toContentValues(item));
				db.setTransactionSuccessful();
				db.endTransaction();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}

		protected abstract String getTableName();

		protected abstract ContentValues toContentValues(T item);
	}

	protected abstract class Updater<T> {
		/**
		 * whereArgs fill the ? placeholders of whereClause in order; for example, update(item,
		 * "uid=?", "42") rewrites every row with uid 42 using the columns from toContentValues.
		 */
		public void update(T item, String whereClause, String... whereArgs) {
			SQLiteDatabase db = null;
			try {

				db = getWritableDatabase();
				db.beginTransaction();

				db.update(getTableName(), toContentValues(item), whereClause,
						whereArgs);

				db.setTransactionSuccessful();
				db.endTransaction();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}

		protected abstract String getTableName();

		protected abstract ContentValues toContentValues(T item);
	}

	protected abstract class Deleter {
		public void delete(String whereClause, String... whereArgs) {
			SQLiteDatabase db = null;
			try {

				db = getWritableDatabase();
				db.beginTransaction();

				db.delete(getTableName(), whereClause, whereArgs);

				db.setTransactionSuccessful();
				db.endTransaction();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}

		protected abstract String getTableName();
	}

	protected abstract class SingleQuery<T> {
		public T querySingle(String query, Object... args) {
			T ret = null;
			// args are spliced into the SQL text by String.format, not bound, so "... where
			// uid=%d" with 42 becomes "... where uid=42" before rawQuery sees it.
			String queryLocal = String.format(query, args);

			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {

				db = getReadableDatabase();
				cursor = db.rawQuery(queryLocal, null);

				// Only the first row is mapped; an empty result or any exception leaves ret null,
				// which callers must expect.
				if (cursor.getCount() > 0) {

					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						ret = fromCursor(cursor);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
			return ret;
		}

		protected abstract T fromCursor(Cursor cursor);
	}

	protected abstract class ListQuery<T> {
		public ArrayList<T> query(String query, Object... args) {
			String queryLocal = String.format(query, args);

			// The list is created before the query runs, so an empty result or an error still
			// returns an empty list, never null; rows mapped to null are left out.
			ArrayList<T> ret = new ArrayList<T>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {

				db = getReadableDatabase();
				cursor = db.rawQuery(queryLocal, null);

				if (cursor.getCount() > 0) {

					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						T item = this.fromCursor(cursor);
						if (item != null) {
							ret.add(item);
						}
						cursor.moveToNext();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}

			return ret;
		}

		protected abstract T fromCursor(Cursor cursor);
	}
}
