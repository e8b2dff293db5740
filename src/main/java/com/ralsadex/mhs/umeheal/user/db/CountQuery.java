/*
 * Maps the single row of a count query to an Integer. It reads the column aliased count in
 * MessageDb.countBetween and returns 0 if that column is missing.
 */
package com.ralsadex.mhs.umeheal.user.db;

import android.database.Cursor;

class CountQuery extends AbstractDbHelper.SingleQuery {
	final MessageDb owner;

	CountQuery(MessageDb paramMessageDb) {
		paramMessageDb.super();
		this.owner = paramMessageDb;
	}

	protected Integer cursorToCount(Cursor cursor) {
		int cnt = 0;
		try {
			cnt = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cnt;
	}

	@Override
	protected Object fromCursor(Cursor paramCursor) {
		return cursorToCount(paramCursor);
	}
}
