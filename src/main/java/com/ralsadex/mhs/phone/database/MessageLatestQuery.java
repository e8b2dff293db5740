/*
 * Maps each row of the feedback message table to a FeedbackMessage for
 * FeedbackDbHelper.getLastReplyId. Query.query calls mapCursor once per row, with the cursor
 * already on that row, and mapCursor hands it to toMessage, which reads each column back into the
 * bean field that insertMessages bound into it.
 */
package com.ralsadex.mhs.phone.database;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;

class MessageLatestQuery extends FeedbackDbHelper.Query<FeedbackMessage>
{

    final FeedbackDbHelper helper;

    MessageLatestQuery(FeedbackDbHelper helper) {

        // Qualified superclass call: Query is an inner class of FeedbackDbHelper, so the helper
        // must be given as its enclosing instance.
        helper.super();
        this.helper = helper;
    }

    @Override
    protected FeedbackMessage mapCursor(Cursor cursor) {

        return toMessage(cursor);
    }

    protected FeedbackMessage toMessage(Cursor cursor) {

        FeedbackMessage message = new FeedbackMessage();
        try {

            // getColumnIndexOrThrow throws for a missing column; the catch then returns the
            // message with only the fields set before that column.
            message.setId(cursor.getLong(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.ID)));
            message.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.DATE)));
            message.setContent(cursor.getString(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.CONTACT)));
            message.setSender(cursor.getString(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.CONTACT_PHOTO)));
            message.setKind(cursor.getInt(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.STATUS)));
            message.setContact(cursor.getString(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.TEXT)));
            message.setImages(cursor.getString(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.ATTACH_PATH)));
            message.setState(cursor.getInt(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.TYPE)));
            // The time is read as a long from reply_id, the column insertMessages bound it into.
            message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.REPLY_ID)));
            message.setReply(cursor.getString(cursor.getColumnIndexOrThrow(FeedbackDbHelper.Schema.MessageColumns.CREATOR_ID)));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return message;
    }
}
