/*
 * Writes one MyMessage as a row of the msg table. Because the raw Inserter passes Object,
 * toContentValues casts it, and any other type throws inside Inserter.insert, which prints it.
 * Fields map to same-named columns except ts, which goes to time; _id comes from AUTOINCREMENT.
 */
package com.ralsadex.mhs.umeheal.user.db;

import android.content.ContentValues;

class MessageInserter extends AbstractDbHelper.Inserter {
	final MessageDb owner;

	MessageInserter(MessageDb paramMessageDb) {
		paramMessageDb.super();
		this.owner = paramMessageDb;
	}

	@Override
	protected ContentValues toContentValues(Object paramObject) {
		return messageToContentValues((MyMessage) paramObject);
	}

	protected ContentValues messageToContentValues(MyMessage paramMyMessage) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("uid", Long.valueOf(paramMyMessage.uid));
		localContentValues.put("type", Integer.valueOf(paramMyMessage.type));
		localContentValues.put("time",
				Long.valueOf(paramMyMessage.ts));
		localContentValues.put("title", paramMyMessage.title);
		localContentValues.put("msg", paramMyMessage.msg);
		localContentValues.put("url", paramMyMessage.url);
		return localContentValues;
	}

	@Override
	protected String getTableName() {
		return MessageDb.TABLE_NAME;
	}
}
