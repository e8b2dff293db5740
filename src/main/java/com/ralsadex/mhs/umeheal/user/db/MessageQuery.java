/*
 * Turns each row of a msg query into a MyMessage for ListQuery, reading columns by name, with time
 * going to ts.
 */
package com.ralsadex.mhs.umeheal.user.db;

import android.database.Cursor;

class MessageQuery extends AbstractDbHelper.ListQuery {
	final MessageDb owner;

	MessageQuery(MessageDb paramMessageDb) {
		paramMessageDb.super();
		this.owner = paramMessageDb;
	}

	@Override
	protected Object fromCursor(Cursor paramCursor) {
		return cursorToMessage(paramCursor);
	}

	protected MyMessage cursorToMessage(Cursor paramCursor) {
		MyMessage message = new MyMessage();
		// Fields are filled in order until a column lookup fails; the catch then returns the
		// partly filled message, which ListQuery keeps because it is non-null.
		try {
			message.uid = paramCursor.getLong(paramCursor
					.getColumnIndexOrThrow("uid"));
			message.type = paramCursor.getInt(paramCursor
					.getColumnIndexOrThrow("type"));
			message.ts = paramCursor.getLong(paramCursor
					.getColumnIndexOrThrow("time"));
			message.title = paramCursor.getString(paramCursor
					.getColumnIndexOrThrow("title"));
			message.msg = paramCursor.getString(paramCursor
					.getColumnIndexOrThrow("msg"));
			message.url = paramCursor.getString(paramCursor
					.getColumnIndexOrThrow("url"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}
}
