/*
 * Stores feedback messages in one SQLite table and converts them to and from FeedbackMessage
 * objects. A single shared helper comes from getInstance and creates the table on first open.
 * Reads go through the abstract Query class: its subclasses turn each cursor row into a message,
 * and a static semaphore limits how many reads run at once. Writes compile one INSERT for a whole
 * batch inside a transaction and send a local broadcast after a successful commit. Bean fields are
 * stored under columns whose names differ from them (title in date, state in type, time in
 * reply_id), and the insert and every reader must keep that same mapping.
 */
package com.ralsadex.mhs.phone.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class FeedbackDbHelper extends SQLiteOpenHelper
{

    private static final String TAG = "BodyExamDBHelper";
    static final int DATABASE_VERSION = 1;
    static final String DATABASE_NAME = "feedback.db";
    private static int MAX_CONCURRENT_QUERIES = 5;
    /**
     * Shared by every Query object of this class and built once from MAX_CONCURRENT_QUERIES, so at
     * most five rawQuery calls run together; changing that field later does not change the limit.
     */
    private static Semaphore queryPermits = new Semaphore(MAX_CONCURRENT_QUERIES);
    /**
     * Kept from the first getInstance call; only used to send the data-changed broadcast after an
     * insert.
     */
    private final Context context;

    private static FeedbackDbHelper instance = null;

    /**
     * Synchronized so two threads cannot both see null and build two helpers; later calls get the
     * first instance and their context argument is ignored.
     */
    public static synchronized FeedbackDbHelper getInstance(Context context) {

        if (instance == null) {
            instance = new FeedbackDbHelper(context);
        }

        return instance;
    }

    private FeedbackDbHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static class Schema
    {

        public static class MessageColumns
        {

            public static final String TABLE_NAME = "message";

            /** 消息id */
            public static final String ID = "_id";
            /** 发送时间 */
            public static final String DATE = "date";
            public static final String CONTACT = "contact";
            public static final String CONTACT_PHOTO = "contact_photo";
            /** 内容 */
            public static final String TEXT = "text";
            public static final String ATTACH_PATH = "attach_path";
            public static final String STATUS = "status";
            public static final String TYPE = "type";
            public static final String REPLY_ID = "reply_id";
            public static final String CREATOR_ID = "creator_id";

        }


    }

    /**
     * Column types follow the bind calls in insertMessages: strings for date, contact,
     * contact_photo, text, attach_path and creator_id, longs for type, status and reply_id.
     */
    public static final String CREATE_MESSAGE_TABLE = "CREATE TABLE '" + Schema.MessageColumns.TABLE_NAME + "' (" + Schema.MessageColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + Schema.MessageColumns.DATE + " TEXT, "
            + Schema.MessageColumns.CONTACT + " TEXT, " + Schema.MessageColumns.CONTACT_PHOTO + " TEXT, " + Schema.MessageColumns.TEXT + " TEXT, " + Schema.MessageColumns.ATTACH_PATH + " TEXT,"
            + Schema.MessageColumns.TYPE + " INTEGER," + Schema.MessageColumns.STATUS + " INTEGER, " + Schema.MessageColumns.REPLY_ID + " INTEGER," + Schema.MessageColumns.CREATOR_ID + " TEXT)";

    @Override
    public void onCreate(SQLiteDatabase db) {

        Logger.log(TAG, "onCreate()");

        // Runs only when the database file is first created.
        db.execSQL(CREATE_MESSAGE_TABLE);

    }

    /**
     * Empty, so raising DATABASE_VERSION would keep an existing table exactly as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * An inner (non-static) class, so each subclass must be built with an enclosing helper, which
     * supplies the readable database.
     */
    public abstract class Query<T>
    {

        public List<T> query(String queryTemplate, Object... args) {

            // Arguments are spliced in by String.format, not bound, so the template may hold no
            // other % signs; queryAllMessages turns "SELECT * FROM %s" into "SELECT * FROM
            // message".
            String query = String.format(queryTemplate, args);
            List<T> items = new ArrayList<T>();
            SQLiteDatabase db = null;
            try {
                // Blocks while five other queries hold permits.
                queryPermits.acquire(1);
                db = FeedbackDbHelper.this.getReadableDatabase();
                Cursor cursor = db.rawQuery(query, null);

                // Rows are mapped in the order the cursor returns them; an empty result skips the
                // loop and yields an empty list.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        T item = mapCursor(cursor);
                        items.add(item);
                        cursor.moveToNext();
                    }
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            catch (Exception ex) {
                // Any failure is printed and swallowed, so the caller gets the rows mapped before
                // it, possibly none, and never an exception.
                ex.printStackTrace();
            }
            // Placed after the try so a failed query still gives its permit back.
            queryPermits.release(1);
            return items;
        }

        protected abstract T mapCursor(Cursor cursor);
    }

    public List<FeedbackMessage> queryAllMessages() {

        String templateSql = "SELECT * FROM %s";
        // Returns every stored message, or an empty list when the table is empty or the read
        // fails.
        return new MessageListQuery(this).query(templateSql, Schema.MessageColumns.TABLE_NAME);
    }

    public FeedbackMessage queryMessageById(long id) {

        // The id is joined in before formatting, so id 42 gives SELECT * FROM message WHERE
        // _id=42; null is returned when no row matches.
        String templateSql = "SELECT * FROM %s WHERE _id=" + id;
        List<FeedbackMessage> list = new MessageSingleQuery(this).query(templateSql, Schema.MessageColumns.TABLE_NAME);
        return list.size() > 0 ? list.get(0) : null;
    }

    public String getLastReplyId() {

        // Picks rows whose type column holds 1, which is where insertMessages stores the bean
        // state.
        List<FeedbackMessage> list = new MessageLatestQuery(this).query("SELECT * FROM %s WHERE " + Schema.MessageColumns.TYPE + "=1", Schema.MessageColumns.TABLE_NAME);

        // Gives the time field, read from reply_id, of the last row the cursor returned, as a
        // decimal string, or "-1" when no row matched.
        return list.size() > 0 ? "" + list.get(list.size() - 1).getTime() : "-1";
    }

    /**
     * Returns how many rows changed, 0 when no row has this id; unlike insertMessages it sends no
     * broadcast.
     */
    public int updateMessageStatus(long id, int type) {

        ContentValues cv = new ContentValues();
        // TYPE holds the message state (0 sent, 2 failed); STATUS holds the kind.
        cv.put(Schema.MessageColumns.TYPE, type);
        SQLiteDatabase sqldb = getWritableDatabase();
        return sqldb.update(Schema.MessageColumns.TABLE_NAME, cv, Schema.MessageColumns.ID + "=" + id, null);
    }

    public boolean insertMessages(List<FeedbackMessage> messages) {

        // A null or empty list returns false without opening the database or broadcasting.
        if (messages != null && messages.size() > 0) {
            SQLiteDatabase db = null;
            try {

                db = getWritableDatabase();

                String sql = "INSERT INTO " + Schema.MessageColumns.TABLE_NAME

                + "(" + Schema.MessageColumns.DATE + "," + Schema.MessageColumns.CONTACT + "," + Schema.MessageColumns.CONTACT_PHOTO + "," + Schema.MessageColumns.TEXT + "," + Schema.MessageColumns.ATTACH_PATH + "," + Schema.MessageColumns.TYPE + "," + Schema.MessageColumns.STATUS + "," + Schema.MessageColumns.REPLY_ID + "," + Schema.MessageColumns.CREATOR_ID + ")" + " VALUES(?,?,?,?,?,?,?,?,?)";

                // Compiled once and rebound for each message, so every row in the batch reuses the
                // same statement.
                SQLiteStatement stmt = db.compileStatement(sql);
                db.beginTransaction();
                for (FeedbackMessage message : messages) {

                    Logger.log(TAG, "FeedbackMessage=" + message);

                    // Null strings are bound as "", so a row read back holds "" where the bean had
                    // null. Title goes to date, content to contact, sender to contact_photo,
                    // contact to text and images to attach_path.
                    stmt.bindString(1, message.getTitle() == null ? "" : message.getTitle());
                    stmt.bindString(2, message.getContent() == null ? "" : message.getContent());
                    stmt.bindString(3, message.getSender() == null ? "" : message.getSender());
                    stmt.bindString(4, message.getContact() == null ? "" : message.getContact());
                    stmt.bindString(5, message.getImagesRaw() == null ? "" : message.getImagesRaw());
                    // State goes to type, kind to status and time to reply_id; reply is bound
                    // last, into creator_id.
                    stmt.bindLong(6, message.getState());
                    stmt.bindLong(7, message.getKind());
                    stmt.bindLong(8, message.getTime());
                    stmt.bindString(9, message.getReply() == null ? "" : message.getReply());

                    // executeInsert returns the new row id, or -1 when the row could not be
                    // inserted.
                    long result = stmt.executeInsert();
                    if (result < 0) {
                        // Returning here skips setTransactionSuccessful, so endTransaction in the
                        // finally block rolls back every row of this batch.
                        return false;
                    }
                    // Writes the generated _id back into the caller's message object.
                    message.setId(result);

                }
                // Marks the batch for commit; the rows are only written when endTransaction runs
                // in the finally block.
                db.setTransactionSuccessful();

            }
            catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            finally {
                try {
                    if (db != null) {
                        // Commits or rolls back depending on whether setTransactionSuccessful ran;
                        // an error here is only printed.
                        db.endTransaction();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        else {
            return false;
        }
        // Reached only after a committed batch; LocalBroadcastManager delivers it inside this
        // process only.
        Intent intent = new Intent(ActionNames.qualifyAction(context, ".ACTION_FEEDBACK_DATA_CHANGED"));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }
}
